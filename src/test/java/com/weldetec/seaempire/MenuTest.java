/*
 * Covers the menus outside a running game: the main menu's buttons and logo, the single-map list,
 * the random-map settings and their generator, the campaign map with its panels, and the
 * more-games screen. settings() reads the same preferences the activity writes, so tests seed wins
 * and best times before starting a host and read stored choices afterwards. Screens are reached
 * through fixed child-index paths walked by child(). Store links are caught as started VIEW
 * intents through nextUrl, which also brings the activity back so the test can go on.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrorix.GameHost;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlObjectButton;
import com.weldetec.gameframeworkseaempire.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class MenuTest {
	/**
	 * The store search address that the logo and two of the banners open.
	 */
	private static final String SEARCH = "https://play.google.com/store/search?q=com.weldetec";
	private GameHost host;

	@After
	public void stop() {
		if (host != null)
			host.stop();
	}

	/**
	 * Package-visible and static so GameTest seeds and reads the same preferences.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SETTINGS_NAME,
				Context.MODE_PRIVATE);
	}

	private LayoutMenuMain mainMenu() {
		host = new GameHost();
		return host.skipIntro(LayoutMenuMain.class);
	}

	/**
	 * Main-menu button indices: 0 single maps, 1 random maps, 2 campaign, 3 more games, 4 exit.
	 */
	private <T extends View> T open(int button, Class<T> screen) {
		LayoutMenuMain menu = (LayoutMenuMain) host.view();
		((ViewGroup) menu.getChildAt(0)).getChildAt(button).performClick();
		return host.waitForView(screen);
	}

	private String nextUrl() {
		// Waits until the activity starts an activity. Taking the intent with
		// getNextStartedActivity removes it, so the next call sees only a newer one.
		host.waitFor("a URL", () -> shadowOf(host.activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// the activity stopped its control thread to leave for the browser; coming back restarts it
		host.controller.pause().resume();
		return intent.getDataString();
	}

	/**
	 * Follows one child index per step; each view along the path, and the result, must be a
	 * ViewGroup.
	 */
	private static ViewGroup child(View view, int... path) {
		for (int i : path)
			view = ((ViewGroup) view).getChildAt(i);
		return (ViewGroup) view;
	}

	@Test
	public void mainMenuOpensEachScreenAndTheLogoUrl() {
		mainMenu();
		open(0, LayoutMenuSingleMaps.class);
		host.pressBack();
		host.waitForView(LayoutMenuMain.class);
		open(1, LayoutMenuRandomMaps.class);
		host.pressBack();
		host.waitForView(LayoutMenuMain.class);
		open(2, LayoutCampaign.class);
		host.pressBack();
		// Child 1 of the main menu is the logo, which opens the store search.
		host.waitForView(LayoutMenuMain.class).getChildAt(1).performClick();
		assertEquals(SEARCH, nextUrl());
		open(3, LayoutMoreGames.class);
	}

	@Test
	public void exitAndBackEndTheActivity() {
		mainMenu();
		open(4, View.class);
		// The exit button finishes the activity, and so does back on the main menu of a new host.
		host.waitFor("exit", () -> host.activity.isFinishing());

		host.stop();
		mainMenu();
		host.pressBack();
		host.waitFor("back", () -> host.activity.isFinishing());
	}

	@Test
	public void thirdStartShowsMoreGamesOnce() {
		// Two starts are run and stopped; the third start opens on the more-games screen instead
		// of the main menu.
		for (int start = 1; start <= 2; start++) {
			mainMenu();
			host.stop();
		}
		host = new GameHost();
		host.skipIntro(LayoutMoreGames.class);
		// Child 3 of that screen's first child leads on to the main menu.
		child(host.view(), 0).getChildAt(3).performClick();
		host.waitForView(LayoutMenuMain.class);
	}

	@Test
	public void mapListUnlocksMapsInOrderAndPlaysTheChosenOne() {
		// A recorded win on map 1 unlocks map 2 as well.
		settings().edit().putInt("map1_won", 1).commit();
		mainMenu();
		LayoutMenuSingleMaps list = open(0, LayoutMenuSingleMaps.class);
		ViewGroup maps = child(list, 0, 1, 0, 0);
		// Eight maps at three children each.
		assertEquals(8 * 3, maps.getChildCount());
		assertEquals("Map 2", ((TextView) maps.getChildAt(3)).getText().toString());
		assertEquals("Single map number 2.", ((TextView) maps.getChildAt(4)).getText().toString());
		ViewGroup info = child(maps, 5, 0);
		assertEquals(" 2", ((TextView) child(info, 0).getChildAt(1)).getText().toString());
		assertEquals(" 100", ((TextView) child(info, 1).getChildAt(1)).getText().toString());
		assertEquals(" 200", ((TextView) child(info, 2).getChildAt(1)).getText().toString());
		assertEquals(" 1x", ((TextView) child(maps, 2, 0, 3).getChildAt(1)).getText().toString());
		// Only the first two play buttons are enabled: map 1, and map 2 after map 1's win.
		boolean[] enabled = new boolean[8];
		for (int i = 0; i < 8; i++)
			enabled[i] = child(maps, i * 3 + 2).getChildAt(1).isEnabled();
		assertTrue(enabled[0] && enabled[1]);
		for (int i = 2; i < 8; i++)
			assertFalse(enabled[i]);

		child(maps, 5).getChildAt(1).performClick();
		LayoutGame game = host.waitForView(LayoutGame.class);
		assertEquals(6, game.getGame().getIslands().size());
		// Starting map 2 raises its played counter to 1.
		assertEquals(1, settings().getInt("map2_played", 0));
	}

	@Test
	public void randomSettingsClampRecomputeAreSavedAndPlay() {
		mainMenu();
		LayoutMenuRandomMaps random = open(1, LayoutMenuRandomMaps.class);
		ViewGroup content = child(random, 0, 1, 0);
		SeekBar islands = (SeekBar) child(content, 2).getChildAt(0);
		SeekBar forts = (SeekBar) child(content, 4).getChildAt(0);
		SeekBar opponents = (SeekBar) child(content, 6).getChildAt(0);
		SeekBar big = (SeekBar) child(content, 8).getChildAt(0);
		TextView days = (TextView) child(content, 10).getChildAt(1);
		// The days label starts at 50 for the default settings.
		assertEquals("50", days.getText().toString());

		islands.setProgress(10);
		opponents.setProgress(2);
		big.setProgress(2);
		// Asking for 18 forts is clamped to 3.
		forts.setProgress(18);
		// two opponents on 10 islands, 2 of them big: at most (10 - 2) / 3 + 1 forts
		assertEquals(3, forts.getProgress());
		// Labels show slider progress plus an offset: 10 islands display as 14 and 3 forts as 4.
		// The days label is recomputed to 118.
		assertEquals("14", ((TextView) child(content, 2).getChildAt(1)).getText().toString());
		assertEquals("4", ((TextView) child(content, 4).getChildAt(1)).getText().toString());
		assertEquals("118", days.getText().toString());

		// Dropping to 3 islands pulls opponents down to 1 and big islands to 0; the island label
		// then shows 7.
		islands.setProgress(3);
		assertEquals(1, opponents.getProgress());
		assertEquals(0, big.getProgress());
		assertEquals("7", ((TextView) child(content, 2).getChildAt(1)).getText().toString());

		CheckBox unlimited = (CheckBox) child(content, 9).getChildAt(0);
		int black = days.getCurrentTextColor();
		// Checking unlimited recolours the days label and reports -1 days.
		unlimited.performClick();
		assertTrue(days.getCurrentTextColor() != black);
		assertEquals(-1, random.getDaysCount());

		// The play button is child 2 of the days row, and the map it starts has 7 islands and no
		// day limit.
		child(content, 10).getChildAt(2).performClick();
		LayoutGame game = host.waitForView(LayoutGame.class);
		assertEquals(7, game.getGame().getIslands().size());
		assertEquals(-1, game.getGame().getMapObjectives().getDaysToWin());
		host.stop();

		// The chosen settings survive into a new host and are shown again.
		mainMenu();
		random = open(1, LayoutMenuRandomMaps.class);
		content = child(random, 0, 1, 0);
		assertEquals(3, ((SeekBar) child(content, 2).getChildAt(0)).getProgress());
		assertEquals(1, ((SeekBar) child(content, 6).getChildAt(0)).getProgress());
		assertTrue(((CheckBox) child(content, 9).getChildAt(0)).isChecked());
		host.pressBack();
		host.waitForView(LayoutMenuMain.class);
	}

	@Test
	public void randomMapsWithFewIslandsAreGenerated() throws Exception {
		// 400 rounds generate maps with 5 islands, 1 opponent, 1 fort and no big islands. They run
		// on a daemon thread joined for up to 60 seconds, so a generator that never finishes fails
		// the test instead of blocking it, and cannot keep the JVM alive.
		MapsRandom maps = new MapsRandom(RuntimeEnvironment.getApplication(), settings());
		Thread generating = new Thread(() -> {
			for (int i = 0; i < 400; i++) {
				maps.initRandomMap(5, 1, 1, 0, 50);
				maps.generateMap(0);
			}
		});
		generating.setDaemon(true);
		generating.start();
		generating.join(60000);
		assertFalse(generating.isAlive());
	}

	/** Touches the campaign map's shield for map i. */
	private void touchShield(LayoutCampaign campaign, int i) {
		ViewCampaignSelect map = (ViewCampaignSelect) campaign.getChildAt(0);
		// Attaches the GL view only when it is not yet ready to render.
		if (!map.getReadyForRender())
			GameHost.attach(map);
		int n = 0;
		for (GlObjectAbstract object : map.getRenderer().getAllGlObjects())
			if (object instanceof GlObjectButton && n++ == i)
				GameHost.touch(map, object.getPixelPosX(), object.getPixelPosY());
	}

	private static ViewGroup pergamen(LayoutCampaign campaign) {
		// Child 2 of the campaign layout is the panel used for the intro and for map info.
		return child(campaign, 2);
	}

	@Test
	public void campaignShowsIntroMapInfoDifficultyAndPlays() {
		mainMenu();
		LayoutCampaign campaign = open(2, LayoutCampaign.class);
		// The first shield first shows the campaign intro; its child 3 moves on to map 1's info.
		touchShield(campaign, 0);
		host.waitFor("intro", () -> pergamen(campaign).getVisibility() == View.VISIBLE);
		assertEquals("The campaign", ((TextView) pergamen(campaign).getChildAt(0)).getText().toString());
		pergamen(campaign).getChildAt(3).performClick();
		host.waitFor("map info", () -> pergamen(campaign).getChildAt(2).getVisibility() == View.VISIBLE);
		assertEquals("Campaign map 1", ((TextView) pergamen(campaign).getChildAt(0)).getText().toString());
		// Easy is selected by default and allows 90 days; choosing hard changes this to 55 and
		// stores difficulty 2.
		assertTrue(campaign.butEasy.isChecked());
		LinearLayout mapInfo = (LinearLayout) child(pergamen(campaign), 1, 0, 0);
		TextView days = (TextView) child(mapInfo, 3, 0).getChildAt(1);
		assertEquals("90", days.getText().toString());

		campaign.butHard.performClick();
		host.waitFor("hard", () -> !campaign.butEasy.isChecked());
		assertTrue(campaign.butHard.isChecked());
		assertEquals("55", days.getText().toString());
		assertEquals(2, settings().getInt("gameDifficulty", 0));

		// In the panel's button row, child 1 closes and child 0 plays.
		child(pergamen(campaign), 2).getChildAt(1).performClick();
		host.waitFor("closed", () -> pergamen(campaign).getVisibility() == View.GONE);
		touchShield(campaign, 0);
		host.waitFor("intro", () -> pergamen(campaign).getVisibility() == View.VISIBLE);
		pergamen(campaign).getChildAt(3).performClick();
		host.waitFor("map info", () -> pergamen(campaign).getChildAt(2).getVisibility() == View.VISIBLE);
		child(pergamen(campaign), 2).getChildAt(0).performClick();
		LayoutGame game = host.waitForView(LayoutGame.class);
		assertEquals(4, game.getGame().getIslands().size());
		// The hard limit carries into the started game.
		assertEquals(55, game.getGame().getMapObjectives().getDaysToWin());
		host.stop();

		mainMenu();
		LayoutCampaign again = open(2, LayoutCampaign.class);
		touchShield(again, 0);
		host.waitFor("intro", () -> pergamen(again).getVisibility() == View.VISIBLE);
		pergamen(again).getChildAt(3).performClick();
		// The difficulty chosen before is selected again in a new host.
		host.waitFor("map info", () -> again.butHard.isChecked());
	}

	@Test
	public void aCampaignMapWonOnItsEasyLimitOpensTheNext() {
		// A best time of 90, map 1's easy limit, is enough to show a second shield.
		settings().edit().putInt("campaign1_best_time", 90).commit();
		mainMenu();
		ViewCampaignSelect map = (ViewCampaignSelect) open(2, LayoutCampaign.class).getChildAt(0);
		GameHost.attach(map);
		int shields = 0;
		for (GlObjectAbstract object : map.getRenderer().getAllGlObjects())
			if (object instanceof GlObjectButton)
				shields++;
		assertEquals(2, shields);
	}

	@Test
	public void campaignMap8NeedsFiveMapsWithinTheirHardLimit() {
		// Best times for maps 1 to 7; with these, map 8's play button stays disabled.
		String[] best = { "50", "50", "70", "80", "149", "109", "139" };
		SharedPreferences.Editor editor = settings().edit();
		for (int i = 0; i < best.length; i++)
			editor.putInt("campaign" + (i + 1) + "_best_time", Integer.parseInt(best[i]));
		editor.commit();
		mainMenu();
		LayoutCampaign campaign = open(2, LayoutCampaign.class);
		touchShield(campaign, 7);
		host.waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Campaign map 8", ((TextView) pergamen(campaign).getChildAt(0)).getText().toString());
		assertFalse(child(pergamen(campaign), 2).getChildAt(0).isEnabled());
		host.pressBack();
		host.waitForView(LayoutMenuMain.class);

		// Lowering map 5's best time from 149 to 130 enables map 8's play button.
		settings().edit().putInt("campaign5_best_time", 130).commit();
		LayoutCampaign unlocked = open(2, LayoutCampaign.class);
		touchShield(unlocked, 7);
		host.waitFor("map info", () -> pergamen(unlocked).getVisibility() == View.VISIBLE);
		assertTrue(child(pergamen(unlocked), 2).getChildAt(0).isEnabled());
	}

	@Test
	public void moreGamesBannersOpenTheirUrls() {
		mainMenu();
		LayoutMoreGames more = open(3, LayoutMoreGames.class);
		ViewGroup banners = child(more, 0, 2, 0);
		banners.getChildAt(0).performClick();
		// The first banner opens a store page for a single app, and the other two open the store
		// search.
		assertEquals("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3", nextUrl());
		banners.getChildAt(1).performClick();
		assertEquals(SEARCH, nextUrl());
		banners.getChildAt(2).performClick();
		assertEquals(SEARCH, nextUrl());
		host.pressBack();
		host.waitForView(LayoutMenuMain.class);
	}

	@Test
	public void islandInfoViewShowsAMap() {
		// The single-map list is built directly from the application context, without starting an
		// activity.
		MapsSingle maps = new MapsSingle(RuntimeEnvironment.getApplication(), settings());
		LinearLayout view = maps.getIslandInfoView(0);
		ViewGroup texts = child(view, 1);
		assertEquals("Map 1", ((TextView) texts.getChildAt(0)).getText().toString());
		assertEquals("Single map number 1.", ((TextView) texts.getChildAt(1)).getText().toString());
		assertEquals("Fortresses to win: 1", ((TextView) texts.getChildAt(2)).getText().toString());
		assertEquals("Days to win: 50", ((TextView) texts.getChildAt(3)).getText().toString());
	}
}
