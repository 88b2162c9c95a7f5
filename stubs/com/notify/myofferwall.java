package com.notify;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

/**
 * Stand-in for the ad service's offer wall: ads are not rebuilt here, none is fetched or shown.
 */
public class myofferwall {
	public static int sdelaytime;

	private static final myofferwall INSTANCE = new myofferwall();

	public static myofferwall instance() {
		return INSTANCE;
	}

	public void init(Activity activity, Handler handler) {
	}

	/** Says visibly that there is nothing to offer. */
	public void freeguanggao(Activity activity) {
		Toast.makeText(activity, "No offers available", Toast.LENGTH_SHORT).show();
	}

	/** No ad is ever due. */
	public boolean isdelayok(Activity activity) {
		return false;
	}
}
