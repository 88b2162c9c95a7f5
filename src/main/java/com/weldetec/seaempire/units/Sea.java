/*
 * Animated sea tile: doWork adds timePassed+1 per call and, past 13, advances to the next of four
 * bitmaps; ids outside bitmapIds set -1.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

public class Sea extends GlObjectBitmap {
	
	private String name = "";
	private int animWaitCycle = 0;
	private int bmpPhase = 0;
	
	public Sea() {
		super();
		initRandomGenerator();
	}	
	
	public void doWork(int timePassed) {
		// cycle through the four animation frames
		animWaitCycle += (timePassed+1);
		if (animWaitCycle > 13) {
			setCurrentBitmap((bmpPhase + 1) % 4);
			animWaitCycle = 0;
		}
	}	
	
	public void setCurrentBitmap(int id) {
		if (id >= 0 && id < bitmapIds.length) {
			currentBmpId = bitmapIds[id];
			bmpPhase = id;
		} else {
			currentBmpId = -1;
		}
	}	
	
}
