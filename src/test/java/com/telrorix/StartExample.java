/*
 * Walks the start path and prints each step. It lists the visible launcher buttons, presses Start
 * and prints the activity the intent names, then opens a GameHost, gives the intro its surface,
 * waits for the main menu and prints that menu's buttons.
 */
package com.telrorix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilalia.hanghaiyxc.R;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.seaempire.LayoutMenuMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start example, not a test (mvn test -Dtest=StartExample): the launcher, its Start button, the
 * intro with the GL device's part played, and the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StartExample {

	@Test
	public void start() {
		mainActivity launcher = Robolectric.buildActivity(mainActivity.class).setup().get();
		System.out.println("Launcher buttons:");
		for (int id : new int[] { R.id.startgame, R.id.selectmap, R.id.free, R.id.quit }) {
			Button button = launcher.findViewById(id);
			// Only visible buttons are printed, so hidden ones such as the map selector are left
			// out.
			if (button.getVisibility() == View.VISIBLE)
				System.out.println("  " + button.getText());
		}

		System.out.println("Pressing Start");
		launcher.findViewById(R.id.startgame).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Started " + started.getComponent().getClassName());

		GameHost host = new GameHost();
		GlViewAbstract intro = (GlViewAbstract) host.view();
		System.out.println("Intro: " + intro.getClass().getSimpleName());
		GameHost.attach(intro);
		LayoutMenuMain menu = host.waitForView(LayoutMenuMain.class);
		System.out.println("Main menu:");
		// The menu's first child is taken as the group that holds its buttons.
		ViewGroup buttons = (ViewGroup) menu.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
			System.out.println("  " + ((Button) buttons.getChildAt(i)).getText());
		// Ends the control thread, which would otherwise go on after the run.
		host.stop();
	}
}
