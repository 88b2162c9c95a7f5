/*
 * Robolectric tests, on a 480 by 800 portrait screen, for the game activity the launcher starts.
 * They cover the Start button's intent, the intro's order of states (start animation, hold, fade
 * out, main menu), skipping the intro with a touch, and an ad view appearing ten seconds after
 * start. GameHost supplies the GL surface and runs the main looper, and stop ends its control
 * thread after each test.
 */
package com.telrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.prilalia.hanghaiyxc.R;
import com.ui.localAdView;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.gameframeworkseaempire.GlViewFadingClickable;
import com.weldetec.seaempire.LayoutMenuMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameActivityTest {
	private GameHost host;

	/**
	 * Without this, a test's control thread would keep running into the tests that follow.
	 */
	@After
	public void stop() {
		if (host != null)
			host.stop();
	}

	@Test
	public void startOpensTheGameActivity() {
		mainActivity launcher = Robolectric.buildActivity(mainActivity.class).setup().get();
		launcher.findViewById(R.id.startgame).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(sdsaicheActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void introFadesInHoldsFadesOutThenShowsTheMainMenu() {
		host = new GameHost();
		GlViewFadingClickable intro = (GlViewFadingClickable) host.view();
		assertEquals(GlViewAbstract.VIEW_STATE_START_ANIMATION, intro.getViewStatus());
		GameHost.attach(intro);
		// The intro leaves its start animation only after attach gives it a surface.
		host.waitFor("hold", () -> intro.getViewStatus() == GlViewAbstract.VIEW_STATE_WORKING);
		host.waitFor("fade out", () -> intro.getViewStatus() == GlViewAbstract.VIEW_STATE_END_ANIMATION);
		host.waitForView(LayoutMenuMain.class);
	}

	@Test
	public void aTouchSkipsTheIntro() {
		host = new GameHost();
		GlViewFadingClickable intro = (GlViewFadingClickable) host.view();
		GameHost.attach(intro);
		host.waitFor("hold", () -> intro.getViewStatus() == GlViewAbstract.VIEW_STATE_WORKING);
		GameHost.touch(intro, 10, 10);
		// A touch during the hold jumps straight to the finished state, with no fade out.
		assertEquals(GlViewAbstract.VIEW_STATE_WORKING_FINISHED, intro.getViewStatus());
		host.waitForView(LayoutMenuMain.class);
	}

	@Test
	public void attachesAnAdViewTenSecondsAfterStart() {
		host = new GameHost();
		ViewGroup content = host.activity.findViewById(android.R.id.content);
		int before = content.getChildCount();
		// Running the looper for 9.9 s and then 0.2 s brackets the ten-second mark; the new view
		// is expected last among the content's children.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertEquals(before, content.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof localAdView);
	}
}
