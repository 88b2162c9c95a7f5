/*
 * Robolectric tests for the launcher activity. They check which buttons show, that Quit and Back
 * finish it, the toast shown after the Free button, and an ad view attached to the content one
 * second after start.
 */
package com.telrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prilalia.hanghaiyxc.R;
import com.ui.localAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Each test gets a new launcher that has gone through create, start and resume.
	 */
	private mainActivity launch() {
		return Robolectric.buildActivity(mainActivity.class).setup().get();
	}

	@Test
	public void showsStartFreeQuitAndHidesTheMapSelector() {
		mainActivity activity = launch();
		assertEquals("Start", ((Button) activity.findViewById(R.id.startgame)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.free).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.quit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.selectmap).getVisibility());
	}

	@Test
	public void quitFinishes() {
		mainActivity activity = launch();
		activity.findViewById(R.id.quit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void freeShowsTheOfferWallAnswer() {
		mainActivity activity = launch();
		activity.findViewById(R.id.free).performClick();
		// No offer wall answers under Robolectric, so the test expects the no-offers toast.
		assertEquals("No offers available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backEndsTheActivity() {
		mainActivity activity = launch();
		// onKeyDown must report Back as handled and start finishing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void attachesAnAdViewOneSecondAfterStart() {
		mainActivity activity = launch();
		FrameLayout content = activity.findViewById(android.R.id.content);
		int before = content.getChildCount();
		// Idling 0.9 s and then 0.2 s more brackets the one-second mark; the ad view must be the
		// one new child, placed at the old child count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(before, content.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(before + 1, content.getChildCount());
		assertTrue(content.getChildAt(before) instanceof localAdView);
	}
}
