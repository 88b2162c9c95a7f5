/*
 * Drives a screen through fade-in, a timed main phase and fade-out, tinting every object's color
 * by the ratio of localCounter to the phase duration, with alpha held at 1. Each phase ends by
 * moving viewStatus to its finished state; a touch cuts the main phase short or turns a fade-in
 * straight into a fade-out.
 */
package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GlViewFadingClickable extends GlViewAbstract {

	protected int fadeInDuration = 50;
	protected int mainScreenDuration = 50;
	protected int fadeOutDuration = 50;


	public GlViewFadingClickable(Context context){
		super(context);
	}

	public GlViewFadingClickable(Context context,  AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Boolean doAllActions(int frameTimeLength){

		// The main phase ends once localCounter passes mainScreenDuration, before the parent runs
		// its actions.
		if((this.viewStatus == VIEW_STATE_WORKING)
			&& (this.localCounter > this.mainScreenDuration))
		{
			this.viewStatus = VIEW_STATE_WORKING_FINISHED;
		}


		return super.doAllActions(frameTimeLength);

	}


	@Override
	protected void doEndAnimation(int frameTimeLength){

		if(this.localCounter < this.fadeOutDuration){
			// Fade out animation
			for(int i=0; i < this.glObjects.size(); i++){
				// Brightness falls from 1: with a duration of 50 and a counter of 10 it is 40/50 =
				// 0.8.
				this.glObjects.get(i).setColor(
						(float) (this.fadeOutDuration - this.localCounter) / this.fadeOutDuration,
						(float) (this.fadeOutDuration - this.localCounter) / this.fadeOutDuration,
						(float) (this.fadeOutDuration - this.localCounter) / this.fadeOutDuration,
						1);
			}
			return;
		}
		this.viewStatus = VIEW_STATE_END_ANIMATION_FINISHED;

	}

	@Override
	protected void doStartAnimation(int frameTimeLength){

		if(this.localCounter < this.fadeInDuration){
			// Start fade animation
			for(int i=0; i < this.glObjects.size(); i++){
				// Brightness rises from 0: a counter of 25 out of 50 gives 0.5.
				this.glObjects.get(i).setColor(
						(float) this.localCounter / this.fadeInDuration,
						(float) this.localCounter / this.fadeInDuration,
						(float) this.localCounter / this.fadeInDuration,
						1);
			}
			return;
		}
		this.viewStatus = VIEW_STATE_START_ANIMATION_FINISHED;

	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);

        // Any touch skips the current screen phase
		if(this.viewStatus == VIEW_STATE_WORKING){
			this.viewStatus = VIEW_STATE_WORKING_FINISHED;
		}
		if(this.viewStatus == VIEW_STATE_START_ANIMATION){
			this.viewStatus = VIEW_STATE_END_ANIMATION;
			// Mirrors the counter so the fade-out starts near the current brightness: with both
			// durations 50 and counter 10 it becomes 40, giving (50-40)/50 = 0.2, the level the
			// fade-in had reached.
			this.localCounter = this.fadeOutDuration - this.localCounter;
		}


        return true;
    }


	/**
	 * Arguments come as fade-in, fade-out, then main, which differs from the field order.
	 */
	public void setDurationTimes(int inf, int outf, int main){
		this.fadeInDuration = inf;
		this.fadeOutDuration = outf;
		this.mainScreenDuration = main;
	}




}
