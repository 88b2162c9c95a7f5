package com.notify;

import android.app.Activity;

/**
 * Stand-in for the ad service's banner display: ads are not rebuilt here, none is fetched or
 * shown.
 */
public class myweigo {
	public static boolean isshowdelay;

	private static final myweigo INSTANCE = new myweigo();

	public static myweigo instance() {
		return INSTANCE;
	}

	public void init(Activity activity, String appId) {
	}

	public void shownofull(Activity activity) {
	}
}
