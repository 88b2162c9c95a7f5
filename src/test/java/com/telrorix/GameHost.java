package com.telrorix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gldevice.GlDevice;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * Plays the Android host's part for the game activity: starts it, gives its GL views a surface
 * through the GL device stand-in, and lets the main looper run what the control thread posts.
 */
public class GameHost {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	public final ActivityController<sdsaicheActivity> controller;
	public final sdsaicheActivity activity;

	public GameHost() {
		// Robolectric's media player needs media info for each data source; here every source gets
		// one of 1000 ms, so music can load.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup runs create, start and resume and makes the activity visible.
		controller = Robolectric.buildActivity(sdsaicheActivity.class).setup();
		activity = controller.get();
	}

	/** The view the activity shows. */
	public View view() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Gives a GL view its surface, as the device would once it is on screen. */
	public static void attach(GlViewAbstract view) {
		GlDevice.attach(view.getRenderer(), WIDTH, HEIGHT);
	}

	/** Runs the main looper until the condition holds, while the control thread goes on. */
	public void waitFor(String what, BooleanSupplier condition) {
		// Gives up after 20 s of wall time.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			// SystemClock.sleep moves Robolectric's clock on 10 ms, Thread.sleep gives the control
			// thread real time, and idle then runs what is due on the main looper.
			SystemClock.sleep(10);
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the activity shows a view of the given class. */
	@SuppressWarnings("unchecked")
	public <T extends View> T waitForView(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(view()));
		// The cast holds because the wait only ends once the view is a T.
		return (T) view();
	}

	/** Plays the GL host for the intro, skips it with a touch and waits for the next view. */
	public <T extends View> T skipIntro(Class<T> next) {
		GlViewAbstract intro = (GlViewAbstract) view();
		attach(intro);
		// Touches the centre of the 480 by 800 surface.
		touch(intro, WIDTH / 2, HEIGHT / 2);
		return waitForView(next);
	}

	public static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, the up 50 ms later, make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public void pressBack() {
		// Calls onKeyUp directly rather than dispatching the key.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Stops the control thread; the activity is not destroyed, since that ends the JVM. */
	public void stop() {
		controller.pause();
	}
}
