/*
 * Base RelativeLayout for game screens. It holds state that a controller polls: a clicked-button
 * id, a list of global action ids, an exit flag with its code, sound and music flags, and the
 * screen size. Both constructors create globalActions and then call the overridable initObjects,
 * where subclasses build their children. setScreenDimensions stores the size and then calls
 * initDimensions, where subclasses size those children. doAllActions is an empty per-cycle hook.
 * The controller reads the clicked button and the actions, then resets them with
 * clearClickedButton and clearCalledGlobalActionsId.
 */
package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewAbstractRelativeLayout extends RelativeLayout {
	/**
	 * Stays false until setExitCodeAndExit sets it together with exitCode. Before that, exitCode
	 * reads -1.
	 */
	private boolean exitView = false;
	private int exitCode = -1;
	protected Context context;

	protected int buttonClicked = -1; // save clicked button id for later
									// retrieval
	protected ArrayList<Integer> globalActions; // set global action from child views that should be
												// fired

	protected int displayPixelsX = 0; // forwarded screen dimensions
	protected int displayPixelsY = 0;

	protected Boolean soundsEnabled = true; // flag that sounds of any kind are
											// enabled or not
	protected Boolean musicEnabled = true;

	public ViewAbstractRelativeLayout(Context context) {
		super(context);
		// context and globalActions must be set before initObjects, because subclass overrides use
		// both while the object is still being constructed.
		this.context = context;
		globalActions = new ArrayList<Integer>();
		initObjects();
	}

	public ViewAbstractRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Same order for the attribute-set constructor used during inflation.
		this.context = context;
		globalActions = new ArrayList<Integer>();
		initObjects();
	}

	/**
	 * Ids are appended in order, duplicates are kept, and they build up until
	 * clearCalledGlobalActionsId runs.
	 */
	protected void addGlobalAction(int actionId) {
		globalActions.add(actionId);
	}

	// ---------------------
	// init objects and such
	protected void initObjects() {
	}

	protected void initDimensions() {
	}

	public void setScreenDimensions(int pixelsx, int pixelsy) {
		displayPixelsX = pixelsx;
		displayPixelsY = pixelsy;
		// Runs after both fields are stored, so subclass sizing reads the new values. Each call
		// runs initDimensions again.
		initDimensions();
	}

	public void setSoundsEnabled(Boolean enabled) {
		soundsEnabled = enabled;
	}

	public void setMusicEnabled(Boolean enabled) {
		musicEnabled = enabled;
	}

	public Boolean getSoundsEnabled() {
		// return value
		return soundsEnabled;
	}

	public Boolean getMusicEnabled() {
		return musicEnabled;
	}

	/**
	 * Has no effect: neither flag changes.
	 */
	public void setAllSoundsEnabled(Boolean enabled) {
	}

	/**
	 * Returns soundsEnabled only, ignoring musicEnabled. Unboxing throws NullPointerException if
	 * the flag was set to null.
	 */
	public boolean getAllSoundsEnabled() {
		// return value
		return soundsEnabled;
	}

	public int getExitCode() {
		return exitCode;
	}

	public boolean getExitView() {
		return exitView;
	}

	public int getPixelsX() {
		return displayPixelsX;
	}

	public int getPixelsY() {
		return displayPixelsY;
	}

	public void clearClickedButton() {
		buttonClicked = -1;
	}

	public int getClickedButton() {
		return buttonClicked;
	}

	public void setClickedButton(int button) {
		buttonClicked = button;
	}

	public void setExitCodeAndExit(int result) {
		exitCode = result;
		exitView = true;
	}

	public int getMusicId() {
		// Returns -1 here, meaning no music id.
		return -1;
	}

	protected void doAllActions() {
	}

	public ArrayList<Integer> getGloabalActions() {
		// return value
		return globalActions;
	}

	public void clearCalledGlobalActionsId() {
		// Assigns a new list instead of clearing the old one, so a list already returned by
		// getGloabalActions keeps its ids.
		globalActions = new ArrayList<Integer>();
	}

	// ------------------------
	// utility methods
	// convenience methods to build views
	public TextView newText(String NewText, int textSize, int color, Typeface tf) {

		TextView tv = new TextView(context);
		tv.setText(NewText);
		tv.setTextColor(color);
		tv.setTypeface(tf);
		// -1 leaves the TextView's default size. Any other value is applied through
		// setTextSize(float), which uses scaled pixels.
		if (textSize != -1) {
			tv.setTextSize(textSize);
		}

		return tv;
	}

	public TextView newBoldText(String NewText, int textSize, int color,
			Typeface tf) {

		TextView tv = new TextView(context);
		tv.setText(NewText);
		tv.setTextColor(color);
		// Applies the bold style over tf. With a null tf, the default family is used in bold.
		tv.setTypeface(tf, Typeface.BOLD);
		if (textSize != -1) {
			tv.setTextSize(textSize);
		}
		return tv;
	}

}
