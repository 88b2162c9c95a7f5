package com.wxcs;

import android.app.Activity;

/**
 * Stand-in for the ad service's media and exit screens: ads are not rebuilt here, none is fetched
 * or shown. quit ends the activity it is given.
 */
public class wxcs {
	public static boolean sbIsShowKgAuto;
	public static boolean sbIsshowDelay;
	public static boolean sistest;

	public static void onCreate(Activity activity) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void showkgMedia() {
	}

	public static void quit(Activity activity) {
		activity.finish();
	}
}
