/*
 * Turns the screen's DisplayMetrics into pixel sizes for fonts, padding, buttons and icons; the
 * field defaults hold only until the constructor overwrites all seven.
 */
package com.weldetec.seaempire.units;

import android.util.DisplayMetrics;

public class DisplaySizes {
	
	public int fontSizeBasic = 9;
	public int FontSizeBigger = 10;
	public int headlineFontSize = 10;
	public int headlineFontSizeSmall = 10;
	public int padding = 10;
	public int buttonHeight = 10;
	public int iconSize = 10;
	
	public DisplaySizes(DisplayMetrics displaymetrics){
		
		// reference width is 480px
		float scaleWidth = (float)displaymetrics.widthPixels/480;
		// A width of 960 at density 2 gives scaleWidth 2 and resolution 1, so fontSizeBasic
		// becomes 21.
		float resolution = scaleWidth/displaymetrics.density;
		
		fontSizeBasic = (int)(21f * resolution);
		FontSizeBigger = (int)(1.25f * fontSizeBasic);
		
		headlineFontSize = (int)(35f * resolution);
		headlineFontSizeSmall = (int)(28f * resolution);
		padding =  (int)(displaymetrics.widthPixels * 0.12f);
		
		// At 480 px wide, padding is 57 and buttonHeight is (480-114)/5 = 73.
		buttonHeight = (displaymetrics.widthPixels - padding*2)/5;
		
		iconSize = (int)(displaymetrics.widthPixels * 0.072f);
	}

}
