/*
 * Menu screen that sets up the myofferwall, wxcs and myweigo helpers, wires its buttons and adds a
 * banner-style localAdView one second after creation. Start opens sdsaicheActivity, quit finishes
 * this activity, and free hands the activity to myofferwall.freeguanggao. The Back key is always
 * consumed and routed to wxcs.quit. On each resume, wxcs media and myweigo are shown only when
 * myofferwall.isdelayok returns true.
 */
package com.telrorix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.download.progressbase;
import com.prilalia.hanghaiyxc.R;
import com.notify.myofferwall;
import com.notify.myweigo;
import com.ui.localAdView;
import com.wxcs.wxcs;

public class mainActivity extends Activity {
	public static int countX=10;
	public static int countY=12;
	public static String  sRomsDir = "/poms/maoxiandao";
	public static String  sRomsDir1="/poms/maoxiandao";
	public static String sRomsRootDir="/poms/";
	
	public static final boolean bIsStick = false;
	SharedPreferences mSettings;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myofferwall.instance().init(this, new Handler());
		wxcs.onCreate(this);
		// Static field, assigned between the two init calls, so only the second call can see 200.
		myofferwall.sdelaytime = 200;
		myofferwall.instance().init(this, new Handler());
		setContentView(R.layout.mainactivyty);
		findViewById(R.id.startgame).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startgame();
			}
		});
		// The selectmap button stays in the layout but is hidden and takes no space.
		findViewById(R.id.selectmap).setVisibility(View.GONE);
		findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.free).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myofferwall.instance()
						.freeguanggao(mainActivity.this);
			}
		});
		progressbase.instance(); // 初始化
		// The result is discarded here; the same check is what gates the ads in onResume.
		myofferwall.instance().isdelayok(this);
		myweigo.isshowdelay = true;
		wxcs.sbIsShowKgAuto = true;
		wxcs.sbIsshowDelay = true;
		wxcs.sistest = true;
		myweigo.instance().init(this, "YOUR_WEIGO_APP_ID");
		
		// showad only writes a verbose log entry with an empty tag.
		showad();

		// The Handler is created on the UI thread, so the posted Runnable runs there after 1000
		// ms, once the content view already exists.
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable(){
			public void run()
			{
				AddAdview(mainActivity.this, null);
			}}, 1000);
	}
	
	void startgame(){
		Intent intent = new Intent();			
		intent.setClass(this, sdsaicheActivity.class);
		startActivity(intent);
	}
	protected void onDestroy() {
		super.onDestroy();

	}

	Handler mHandler;
	protected void onResume() {
		super.onResume();
		
		wxcs.onResume();
		// When this returns false, wxcs.onResume still runs but neither wxcs media nor myweigo is
		// shown.
		if (myofferwall.instance().isdelayok(this)) {
			wxcs.showkgMedia();
			myweigo.instance().shownofull(this);
		}
	}
	
	protected void onPause() {
		super.onPause();
		wxcs.onPause();
	}
	
	/**
	 * Returning true for Back skips the default handling, so the activity is not finished here;
	 * any other key falls through to Activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bMyProc = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bMyProc = true;
			wxcs.quit(this);
		}

		if (bMyProc) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static void showad(){
		Log.v("", "showad");
	}
	
	/**
	 * Only acts when ctx is non-null and adview is null, building its own localAdView; a
	 * caller-supplied view is never added. The view spans the full width at its own height,
	 * overlaid on the existing content.
	 */
	public static void AddAdview(Activity ctx, View adview)
	{
		if(ctx!=null&&adview==null)
		{
			adview = new localAdView(ctx, null);
			
		    FrameLayout.LayoutParams layoutParams = 
		    		new FrameLayout.LayoutParams(
		    				ViewGroup.LayoutParams.MATCH_PARENT, 
		    				ViewGroup.LayoutParams.WRAP_CONTENT);
		    layoutParams.bottomMargin = 0;
		    ctx.addContentView(adview, layoutParams);
		}
	}
}
