package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: ads are not rebuilt here, it stays empty.
 */
public class localAdView extends View {
	public static boolean sIsShowNoFull;
	public static boolean sbisshowclose;

	public localAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
