/*
 * Game screen built on SeaEmpire. After the superclass setup it initializes wxcs and myofferwall,
 * sets static flags on localAdView and wxcs, and schedules a localAdView to be added ten seconds
 * later. It also initializes myweigo. On resume myweigo is shown before the superclass resume, and
 * on destroy the whole process ends. ShowFacebook, onActivityResult and postMessageOnWall have
 * empty bodies.
 */
package com.telrorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weldetec.seaempire.SeaEmpire;
import com.imgview.AdViewLayout;
import com.notify.myofferwall;
import com.notify.myweigo;
import com.ui.localAdView;
import com.wxcs.wxcs;

public class sdsaicheActivity extends SeaEmpire {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxcs.onCreate(this);

		myofferwall.instance().init(this, new Handler());
		myofferwall.sdelaytime = 200;
		
		localAdView.sIsShowNoFull = false;
		localAdView.sbisshowclose = true;
		
		wxcs.sbIsshowDelay = true;
		
		
		// mHandler is set at field initialization, before onCreate runs, so it can be used here;
		// the delay is 10000 ms.
		mHandler.postDelayed(new Runnable(){
			public void run()
			{
				AddAdview(sdsaicheActivity.this, null);
			}}, 10000);
		
		myweigo.instance().init(this, "YOUR_WEIGO_APP_ID");
	}
	
	public void onResume() {
		myweigo.instance().shownofull(this);
		
		super.onResume();
	}

	public void ShowFacebook() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void postMessageOnWall(String thedata) {

		
	}
	Handler mHandler = new Handler();
	View mAdView = null;
	/**
	 * Adds a view only when ctx is non-null and adview is null, as a full-width overlay at its own
	 * height.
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
	
	/**
	 * One LayoutParams object, at wrap-content size, serves both the inner AdViewLayout and the
	 * outer LinearLayout added to the content.
	 */
	public void toStart(){
		LinearLayout linearLayout = new LinearLayout( this ) ;
		AdViewLayout layout =      
		   		new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");  
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT) ; 

		linearLayout.addView(layout, layoutParams) ;  
		linearLayout.invalidate() ;
		addContentView(linearLayout, layoutParams);
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Ends the whole process after superclass cleanup, including any other activity running in
		// it.
		System.exit(0);
	}
}
