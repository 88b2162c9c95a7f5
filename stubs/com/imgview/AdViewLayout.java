package com.imgview;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad service's layout: ads are not rebuilt here, it stays empty.
 */
public class AdViewLayout extends View {
	public AdViewLayout(Activity activity, String key) {
		super(activity);
	}
}
