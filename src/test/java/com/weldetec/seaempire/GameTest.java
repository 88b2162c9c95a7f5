/*
 * Drives the game screen end to end under Robolectric. Each test starts a GameHost, walks the
 * menus by clicking views at fixed child indices, and then waits on LayoutGame for panels, dialogs
 * and toasts. It then checks player, island and objective state, along with the settings written
 * when a game ends. The helpers share the host and layout fields; layout is set only by startGame,
 * so playMap or playCampaign must run before any helper that reads it. Tests that need time to
 * pass switch to fast speed through the options menu and wait on game state rather than on the
 * clock.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gldevice.GlDevice;
import com.telrorix.GameHost;
import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlObjectButton;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameTest {
	/**
	 * Created by playMap, playCampaign or the test itself, and stays null until then.
	 */
	private GameHost host;
	/**
	 * Assigned only in startGame; player, waitPanel, headline and the island helpers all
	 * dereference it.
	 */
	private LayoutGame layout;

	@After
	public void stop() {
		// A test that fails before creating a host leaves the field null, so the teardown must not
		// call stop on it.
		if (host != null)
			host.stop();
	}

	// ---------------- helpers

	/** Starts the map at index i of the single-map list and plays the GL host for its view. */
	private ViewGame playMap(int i) {
		// A fresh host per game; tests that play two maps stop the first host before this replaces
		// it.
		host = new GameHost();
		// The main menu's first child holds its buttons, and button 0 opens the single-map list.
		host.skipIntro(LayoutMenuMain.class);
		((ViewGroup) ((ViewGroup) host.view()).getChildAt(0)).getChildAt(0).performClick();
		LayoutMenuSingleMaps list = host.waitForView(LayoutMenuSingleMaps.class);
		// The map rows sit four levels down in the list screen. Each map takes three children
		// (title, description, info row), so map i's info row is child i * 3 + 2, and its second
		// child is the play button; for example, i = 1 gives child 5.
		ViewGroup maps = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0);
		((ViewGroup) maps.getChildAt(i * 3 + 2)).getChildAt(1).performClick();
		return startGame();
	}

	private ViewGame startGame() {
		// Blocks until the game layout replaces the menu, so nothing below runs against a
		// half-built screen.
		layout = host.waitForView(LayoutGame.class);
		// The GL game view is attached here, before any helper draws a frame from it or sends it
		// touches.
		GameHost.attach(layout.getGame());
		return layout.getGame();
	}

	private Player player() {
		// Index 0 is the side these tests control; the tests read indices 1 and 2 as opponents.
		return layout.getGame().getPlayers().get(0);
	}

	private void waitPanel(int info) {
		// The layout reports the id of the panel on screen, and -1 when none is shown.
		host.waitFor("panel " + info, () -> layout.getCurrentShowedPergamen() == info);
	}

	private String headline() {
		// Child 2 of the game layout is the panel, and its first child is the headline text.
		return ((TextView) ((ViewGroup) layout.getChildAt(2)).getChildAt(0)).getText().toString();
	}

	private static Button find(View view, String text) {
		// Only visible buttons match, so a hidden button with the same label is passed over. The
		// search is depth first and returns the first match.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)
				&& view.getVisibility() == View.VISIBLE)
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = find(((ViewGroup) view).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	private void click(String text) {
		// Searches from the host's root view, so a matching button anywhere on screen counts, not
		// only one inside the panel.
		Button b = find(host.view(), text);
		if (b == null)
			fail("no button " + text);
		b.performClick();
	}

	/** Closes the open panel with its Continue or Close button and waits until the game runs. */
	private void closePanel(String text) {
		click(text);
		// Closing is seen only once the panel id returns to -1.
		host.waitFor("panel closed", () -> layout.getCurrentShowedPergamen() == -1);
	}

	/** Taps an island where the screen shows it. */
	private void tapIsland(int id) {
		ViewGame game = layout.getGame();
		// A frame is drawn first so the touch uses the island's pixel position from the current
		// render.
		game.getRenderer().onDrawFrame(GlDevice.GL);
		Island island = game.getIslands().get(id);
		GameHost.touch(game, island.getPixelPosX(), island.getPixelPosY());
	}

	private void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// After the click, idling the main looper lets the dialog's listener run before the caller
		// asserts. Resetting then clears the latest-dialog record, so a later wait for a dialog
		// cannot match this one.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
	}

	private Menu menu() {
		// A new menu is built on each call and passed through create and opened, as the framework
		// would do. Opening it pauses the game, as the options test shows.
		Menu menu = new RoboMenu(host.activity);
		host.activity.onCreateOptionsMenu(menu);
		host.activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	private void select(Menu menu, int id) {
		host.activity.onOptionsItemSelected(menu.findItem(id));
	}

	private MediaPlayer music() throws Exception {
		// The activity keeps its music player in a private field read by reflection. It is null
		// while sounds are off.
		Field player = MainActivity.class.getDeclaredField("mPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(host.activity);
	}

	/** Taps an island and asks for a storehouse there: the question comes up. */
	private void askStorehouse(int island) {
		tapIsland(island);
		waitPanel(LayoutGame.INFO_ISLAND);
		click("Build storehouse");
		// The question comes up through an AlertDialog, so the wait ends once one has been
		// recorded.
		host.waitFor("question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	/** Map 1 with a storehouse built on island 0 and both its messages read. */
	private ViewGame map1WithStorehouse() {
		// Map 1 opens with a welcome message. Building the storehouse brings a second message, and
		// both are closed before the game is returned.
		ViewGame game = playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		askStorehouse(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		return game;
	}

	// ---------------- jobs

	@Test
	public void playingAMapMovesShipsLetsTheAiActAndDaysPass() throws Exception {
		// A recorded win on map 1 enables map 2's play button, which playMap(1) clicks.
		MenuTest.settings().edit().putInt("map1_won", 1).commit();
		ViewGame game = playMap(1);
		waitPanel(LayoutGame.INFO_MESSAGE);
		ViewGroup status = (ViewGroup) layout.getChildAt(1);
		assertEquals("$ 300", ((TextView) status.getChildAt(0)).getText().toString());
		assertEquals("Day 0", ((TextView) status.getChildAt(1)).getText().toString());
		assertEquals("Wood 200", ((TextView) status.getChildAt(2)).getText().toString());
		assertTrue(music().isPlaying());

		Ship ai = game.getPlayers().get(1).getAllShips().get(0);
		float x = ai.getPosX(), y = ai.getPosY();
		closePanel("Continue");
		// The speed item switches to fast play and resumes the game that opening the menu paused.
		select(menu(), R.id.context_menu_speed);
		host.waitFor("a day", () -> game.getDaysPlayed() >= 1);
		// Once a day has passed, the first AI ship has picked a destination island and moved from
		// where it started.
		assertTrue(ai.getDstIslandId() >= 0);
		assertTrue(ai.getPosX() != x || ai.getPosY() != y);
		// The status bar text follows the day count asynchronously, so it is waited for rather
		// than asserted at once.
		host.waitFor("status bar", () -> ((TextView) status.getChildAt(1)).getText().toString().equals("Day " + game.getDaysPlayed()));
	}

	@Test
	public void anAiShipRefusedAStorehouseSettlesElsewhere() {
		MenuTest.settings().edit().putInt("map1_won", 1).commit();
		ViewGame game = playMap(1);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		Player ai = game.getPlayers().get(1);
		Ship ship = ai.getAllShips().get(0);
		// The AI's destination is unset, or negative, until it chooses its first island.
		host.waitFor("the AI's first island", () -> ship.getDstIslandId() >= 0);
		Island refused = game.getIslands().get(ship.getDstIslandId());
		// Storehouses are disabled on the island the AI chose, so its first storehouse must go on
		// another island while this one stays unowned (-1).
		refused.setBuildingStorehouseEnable(false);
		select(menu(), R.id.context_menu_speed);
		host.waitFor("the AI settled", () -> ai.getStorehousesBuilt() > 0);
		assertEquals(-1, refused.getOwner());
	}

	@Test
	public void storehouseAsksBuildsAndItsMessageShowsOnce() {
		playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		assertEquals("Welcome", headline());
		closePanel("Continue");
		askStorehouse(0);
		// The positive answer builds the storehouse. Money goes from 500 to 300 and resource 0
		// from 300 to 100, matching the refused test, where both keep their starting values.
		assertEquals("Build a storehouse here?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Storehouse built", ShadowToast.getTextOfLatestToast());
		assertEquals(0, layout.getGame().getIslands().get(0).getOwner());
		assertEquals(300, player().getMoney());
		assertEquals(100, player().getResourceIdCount(0));
		assertEquals(100, player().getResourceIdCount(1));
		// Even with resources topped up, building id 0 cannot be built again on an island where it
		// already stands.
		player().addResourceIdCount(0, 100);
		player().addResourceIdCount(1, 100);
		assertFalse(layout.getGame().getIslands().get(0).canBuildBuilding(player(), 0));
		waitPanel(LayoutGame.INFO_MESSAGE);
		assertEquals("Well done", headline());
		closePanel("Continue");
		// After the second message, tapping another island still opens its island panel.
		tapIsland(1);
		waitPanel(LayoutGame.INFO_ISLAND);
	}

	@Test
	public void storehouseRefusedOrUnaffordableBuildsNothing() {
		playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		askStorehouse(0);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, layout.getGame().getIslands().get(0).getOwner());
		// Refusing leaves the starting 500 untouched.
		assertEquals(500, player().getMoney());

		// With 150, less than the 200 the storehouse took above, a yes answer shows no toast and
		// leaves the island and its stock as they were. The island panel is still open, so its
		// button is clicked directly.
		player().setMoney(150);
		click("Build storehouse");
		host.waitFor("question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(-1, layout.getGame().getIslands().get(0).getOwner());
		assertEquals(300, player().getResourceIdCount(0));
	}

	@Test
	public void buildingsAndShipsAreBuiltWhenAffordable() {
		ViewGame game = map1WithStorehouse();
		// The island has only a storehouse, so no shipyard exists yet and the ship button stays
		// hidden.
		player().setMoney(600);
		player().addResourceIdCount(0, 1000);
		player().addResourceIdCount(1, 1000);
		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		assertNull(find(layout, "Build ship"));
		click("Build building");
		waitPanel(LayoutGame.INFO_BUILDINGS);
		// storehouse, marketplace, shipyard, foundry, farm, fortress: the storehouse stands
		ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) layout.getChildAt(2)).getChildAt(1)).getChildAt(0);
		// The panel lists the six buildings in the order above. Child 2 is the storehouse's
		// status, since it is already built.
		assertEquals("Already built", ((TextView) content.getChildAt(2)).getText().toString());
		// The first five Build buttons are collected. The storehouse has none, so build[0] is the
		// marketplace and build[1] the shipyard.
		Button[] build = new Button[5];
		for (int i = 0, n = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof Button && n < 5)
				build[n++] = (Button) content.getChildAt(i);
		build[1].performClick(); // shipyard
		host.waitFor("toast", () -> "Shipyard built".equals(ShadowToast.getTextOfLatestToast()));
		// A successful build closes the panel.
		assertEquals(-1, layout.getCurrentShowedPergamen());
		// The shipyard took 100 of the 600.
		assertEquals(500, player().getMoney());

		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Build ship");
		waitPanel(LayoutGame.INFO_SHIPS);
		((Button) find(layout, "Buy")).performClick();
		host.waitFor("a new ship", () -> player().getAllShips().size() == 2);
		assertEquals(500 - Ship.PRICE_COG, player().getMoney());
		// The bought ship joins both the player's list and the game's list of all ships.
		assertTrue(game.getAllShips().contains(player().getAllShips().get(1)));

		// With only 100 left, the free marketplace builds. The next visible Build button then
		// belongs to the foundry, which is not affordable: the panel stays open, and building 1
		// stands while building 3 does not.
		player().setMoney(100);
		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Build building");
		waitPanel(LayoutGame.INFO_BUILDINGS);
		click("Build"); // the marketplace costs no money
		host.waitFor("toast", () -> "Marketplace built".equals(ShadowToast.getTextOfLatestToast()));
		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Build building");
		waitPanel(LayoutGame.INFO_BUILDINGS);
		ShadowToast.reset();
		click("Build"); // the foundry costs 250 money
		assertEquals(LayoutGame.INFO_BUILDINGS, layout.getCurrentShowedPergamen());
		assertTrue(game.getIslands().get(0).isBuildingBuild(1));
		assertFalse(game.getIslands().get(0).isBuildingBuild(3));
	}

	@Test
	public void sellingTakesTheCountAndPaysPriceTimesCount() {
		map1WithStorehouse();
		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Sell");
		host.waitFor("sell dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The sell dialog's first child holds one label and one seek bar per resource, so wood's
		// label is row 0 and its bar row 1.
		LinearLayout rows = (LinearLayout) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		SeekBar wood = (SeekBar) rows.getChildAt(1);
		int stock = player().getResourceIdCount(0);
		// The bar's maximum is the whole wood stock.
		assertEquals(stock, wood.getMax());
		int money = player().getMoney();
		// Moving the bar to 40 updates the label to show what would be left.
		wood.setProgress(40);
		assertTrue(((TextView) rows.getChildAt(0)).getText().toString().endsWith("left: " + (stock - 40)));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Selling 40 wood pays 2 each, so money rises by 80.
		assertEquals(money + 40 * 2, player().getMoney());
		assertTrue(player().getResourceIdCount(0) <= stock - 40 + 1);
	}

	@Test
	public void optionsMenuSwitchesSoundsShowsObjectivesSpeedsUpAndHelps() throws Exception {
		ViewGame game = playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		Menu menu = menu();
		// Opening the options menu pauses the game.
		assertTrue(game.isViewPaused());
		// Sounds start on, so the item offers to turn them off and shows the disabled icon.
		assertEquals("Sounds off", menu.getItem(0).getTitle().toString());
		assertEquals(R.drawable.menu_icon_repro_disabled, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
		select(menu, R.id.context_menu_sound);
		// Turning sounds off drops the music player to null and resumes the game.
		assertNull(music());
		assertFalse(layout.getAllSoundsEnabled());
		assertFalse(game.isViewPaused());
		menu = menu();
		assertEquals("Sounds on", menu.getItem(0).getTitle().toString());
		assertEquals(R.drawable.menu_icon_repro, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
		select(menu, R.id.context_menu_sound);
		MediaPlayer playing = music();
		assertTrue(playing.isPlaying());
		// Starting music again while it plays ends the old player and leaves a new one playing.
		host.activity.startMusic();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertTrue(music().isPlaying());

		select(menu(), R.id.context_menu_objectives);
		assertEquals(LayoutGame.INFO_OBJECTIVES, layout.getCurrentShowedPergamen());
		assertEquals("Objectives", headline());
		closePanel("Close");

		// The speed item sets fast play and resumes the game.
		select(menu(), R.id.context_menu_speed);
		assertTrue(game.getSpeedFast());
		assertFalse(game.isViewPaused());

		select(menu(), R.id.context_menu_help);
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The help dialog pauses the game. Child 6 of the status bar is the pause toggle, and
		// clicking it below resumes play even though the dialog is open.
		assertTrue(game.isViewPaused());
		((ViewGroup) layout.getChildAt(1)).getChildAt(6).performClick();
		assertFalse(game.isViewPaused());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void statusBarFitsTheScreenAndItsToggleIsTouched() {
		ViewGame game = playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		// Money and each of the four resources are set to 2000; adding 2000 minus the current
		// count lands on exactly 2000. Four-digit values make the status texts long.
		player().setMoney(2000);
		for (int i = 0; i < 4; i++)
			player().addResourceIdCount(i, 2000 - player().getResourceIdCount(i));
		layout.updateStatusBar();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup status = (ViewGroup) layout.getChildAt(1);
		int[] at = new int[2];
		// Every one of the seven status children must lie within the screen width, and the first
		// six texts must each fit on one line. Child 6 is the toggle.
		for (int i = 0; i < 7; i++) {
			View v = status.getChildAt(i);
			v.getLocationInWindow(at);
			assertTrue(at[0] >= 0 && at[0] + v.getWidth() <= GameHost.WIDTH);
			if (i < 6)
				assertEquals(1, ((TextView) v).getLineCount());
		}
		int[] origin = new int[2];
		layout.getLocationInWindow(origin);
		View toggle = status.getChildAt(6);
		toggle.getLocationInWindow(at);
		// Window coordinates are made relative to the layout, because the touch is sent to the
		// layout. The target is the toggle's centre.
		float x = at[0] - origin[0] + toggle.getWidth() / 2f, y = at[1] - origin[1] + toggle.getHeight() / 2f;
		GameHost.touch(layout, x, y);
		shadowOf(Looper.getMainLooper()).idle();
		// The first touch on the toggle pauses the game, and the second resumes it.
		assertTrue(game.isViewPaused());
		GameHost.touch(layout, x, y);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.isViewPaused());
	}

	@Test
	public void backClosesAPanelOrAsksToLeave() {
		ViewGame game = playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		// Back with the welcome panel open only closes the panel, and the game keeps running.
		host.pressBack();
		host.waitFor("closed", () -> layout.getCurrentShowedPergamen() == -1);
		assertFalse(game.isViewPaused());

		// Back with no panel open asks whether to leave and pauses the game. A negative answer
		// resumes it.
		host.pressBack();
		host.waitFor("question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(game.isViewPaused());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isViewPaused());

		host.pressBack();
		host.waitFor("question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A positive answer leaves the game for the single-map list.
		answer(DialogInterface.BUTTON_POSITIVE);
		host.waitForView(LayoutMenuSingleMaps.class);
	}

	/** Plays campaign map n, with every map before it won. */
	private ViewGame playCampaign(int n) {
		// A best time of 40 is stored for each of the n earlier maps, so map n + 1 is unlocked;
		// for n = 0 nothing is written.
		SharedPreferences.Editor editor = MenuTest.settings().edit();
		for (int i = 0; i < n; i++)
			editor.putInt("campaign" + (i + 1) + "_best_time", 40);
		editor.commit();
		host = new GameHost();
		host.skipIntro(LayoutMenuMain.class);
		((ViewGroup) ((ViewGroup) host.view()).getChildAt(0)).getChildAt(2).performClick();
		LayoutCampaign campaign = host.waitForView(LayoutCampaign.class);
		ViewCampaignSelect map = (ViewCampaignSelect) campaign.getChildAt(0);
		GameHost.attach(map);
		int k = 0;
		// Shields are the GL buttons in renderer order, so the n-th one (counting from 0) is
		// campaign map n + 1. The k++ == n test fires only once, while the loop runs on.
		for (GlObjectAbstract object : map.getRenderer().getAllGlObjects())
			if (object instanceof GlObjectButton && k++ == n)
				GameHost.touch(map, object.getPixelPosX(), object.getPixelPosY());
		host.waitFor("map info", () -> find(campaign, "Accept") != null);
		click("Accept");
		ViewGame game = startGame();
		// Clears any dialog recorded while the map started, so later waits for a question cannot
		// match it.
		ShadowAlertDialog.reset();
		return game;
	}

	/** Builds the building with the given id on island i, which the player owns, through its panels. */
	private void build(int island, int building) {
		tapIsland(island);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Build building");
		waitPanel(LayoutGame.INFO_BUILDINGS);
		ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) layout.getChildAt(2)).getChildAt(1)).getChildAt(0);
		// The panel shows each building's name, followed by its content and, when it can be built,
		// a Build button. id counts which name has been passed, and the first button after the
		// target's name is clicked. Capping the index at 5 keeps names in range after the
		// fortress. For building 2, id becomes 0 at Storehouse, 1 at Marketplace and 2 at
		// Shipyard, and the next button is then clicked.
		String[] names = { "Storehouse", "Marketplace", "Shipyard", "Foundry", "Farm", "Fortress" };
		int id = -1;
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			if (v instanceof Button && id == building) {
				v.performClick();
				return;
			}
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(names[Math.min(id + 1, 5)]))
				id++;
		}
		// Reached when the target's section holds no button, for example because it is already
		// built.
		fail("no Build button for building " + building);
	}

	/** Pays for a fortress on island i, which the player owns, builds it and waits for the end. */
	private void winWithAFortress(int island) {
		// Money and resources 0, 1 and 3 are topped up before building id 5, the fortress.
		player().setMoney(1000);
		player().addResourceIdCount(0, 250);
		player().addResourceIdCount(1, 500);
		player().addResourceIdCount(3, 100);
		build(island, 5);
		waitPanel(LayoutGame.INFO_GAME_END);
	}

	@Test
	public void winningASingleMapShowsTheEndAndRecordsTheWin() {
		map1WithStorehouse();
		winWithAFortress(0);
		assertEquals("You won", headline());
		// The layout's gameEnded flag is set by the time the end panel shows.
		assertTrue(layout.gameEnded);
		int days = layout.getGame().getDaysPlayed();
		click("Continue");
		host.waitForView(LayoutMenuSingleMaps.class);
		// Leaving the end panel stores the win, the days played as the best time, and the
		// shipsBuilt counter.
		assertEquals(1, MenuTest.settings().getInt("map1_won", 0));
		assertEquals(days, MenuTest.settings().getInt("map1_best_time", 0));
		assertEquals(1, MenuTest.settings().getInt("shipsBuilt", 0));
	}

	@Test
	public void runningOutOfDaysLosesAndRecordsNothing() {
		ViewGame game = playMap(0);
		waitPanel(LayoutGame.INFO_MESSAGE);
		closePanel("Continue");
		// All three day limits are set to 1, so the first day that passes at fast speed ends the
		// game as lost.
		game.getMapObjectives().setDaysToWin(new int[] { 1, 1, 1 }, 0);
		select(menu(), R.id.context_menu_speed);
		waitPanel(LayoutGame.INFO_GAME_END);
		assertEquals("You lost", headline());
		click("Continue");
		host.waitForView(LayoutMenuSingleMaps.class);
		assertEquals(0, MenuTest.settings().getInt("map1_won", 0));
		assertEquals(200, MenuTest.settings().getInt("map1_best_time", 0));
	}

	@Test
	public void aRandomMapWinIsCounted() {
		host = new GameHost();
		host.skipIntro(LayoutMenuMain.class);
		((ViewGroup) ((ViewGroup) host.view()).getChildAt(0)).getChildAt(1).performClick();
		host.waitForView(LayoutMenuRandomMaps.class);
		click("Play");
		startGame();
		// one fort wins; the player starts with just enough for a storehouse
		askStorehouse(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		winWithAFortress(0);
		click("Continue");
		host.waitForView(LayoutMenuRandomMaps.class);
		// Leaving a won random map adds one to rndMapPlayed.
		assertEquals(1, MenuTest.settings().getInt("rndMapPlayed", 0));
	}

	@Test
	public void aCampaignWinIsStoredCappedByTheDifficulty() {
		ViewGame game = playCampaign(0);
		Objectives objectives = game.getMapObjectives();
		// campaign map 1, played on easy: a shipyard on the home island and 2000 stone win it, and an
		// easy win is stored one day over the normal limit
		player().setMoney(1000);
		player().addResourceIdCount(0, 1000);
		player().addResourceIdCount(1, 3000);
		build(0, 2);
		waitPanel(LayoutGame.INFO_GAME_END);
		assertTrue(objectives.getBuildShipyardFinished() && objectives.getStonesFinished());
		click("Continue");
		host.waitForView(LayoutCampaign.class);
		// The stored best time is the normal day limit plus one, not the days actually played.
		assertEquals(objectives.getDaysToWinNormal() + 1, MenuTest.settings().getInt("campaign1_best_time", 0));
	}

	@Test
	public void theLastCampaignMapShowsTheCampaignsEndFirst() {
		// Ten earlier wins open the last campaign map, number 12.
		ViewGame game = playCampaign(11);
		Objectives objectives = game.getMapObjectives();
		Island island = game.getIslands().get(objectives.getAllBuildingsIslandId());
		// A separate, well-funded player puts up all six buildings on the objective island without
		// the panels. The objectives are then updated directly, and the fort count is set to its
		// goal, which ends the game.
		Player rich = new Player("rich", 0);
		for (int i = 0; i < 4; i++) {
			// getResourceId maps each index to the player's resource id, so the funded player
			// holds the same four resources.
			rich.addResource(player().getResourceId(i), 10000);
		}
		rich.setMoney(100000);
		for (int b = 0; b < 6; b++)
			island.buildBuilding(rich, b);
		objectives.updateBuildAllBuildings(island);
		objectives.updateFortsCount(objectives.getFortsToWin(), 0);
		waitPanel(LayoutGame.INFO_GAME_END);
		click("Continue");
		// On the last map, the campaign's end panel follows the usual end panel.
		waitPanel(LayoutGame.INFO_CAMPAIGN_END);
		assertEquals("The end", headline());
		click("Continue");
		host.waitForView(LayoutCampaign.class);
		// 9999 is only the default; any lower value shows that the win was stored.
		assertTrue(MenuTest.settings().getInt("campaign12_best_time", 9999) < 9999);
	}

	@Test
	public void aBoughtShipIsSelectedAndSentWhileTheFirstKeepsItsRoute() {
		// Campaign map 9 starts with one caravel.
		ViewGame game = playCampaign(8);
		Ship caravel = player().getAllShips().get(0);
		player().setMoney(2000);
		player().addResourceIdCount(0, 500);
		player().addResourceIdCount(1, 500);
		askStorehouse(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		build(0, 2);
		host.waitFor("shipyard", () -> layout.getCurrentShowedPergamen() == -1);
		tapIsland(0);
		waitPanel(LayoutGame.INFO_STOREHOUSE);
		click("Build ship");
		waitPanel(LayoutGame.INFO_SHIPS);
		ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) layout.getChildAt(2)).getChildAt(1)).getChildAt(0);
		// The pinasse's buy button is the second-to-last child of the ships panel.
		content.getChildAt(content.getChildCount() - 2).performClick(); // the pinasse
		host.waitFor("a new ship", () -> player().getAllShips().size() == 2);
		Ship pinasse = player().getAllShips().get(1);
		// A freshly bought ship becomes the selected ship.
		assertEquals(pinasse, game.getSelectedPlayerShip());

		select(menu(), R.id.context_menu_speed);
		// Sending the selected pinasse to island 6 must leave the caravel's resource route
		// unchanged.
		int route = caravel.getDstResourceIslandId();
		tapIsland(6); // the jail
		waitPanel(LayoutGame.INFO_ISLAND);
		click("Send ship");
		assertEquals(6, pinasse.getDstIslandId());
		assertEquals(route, caravel.getDstResourceIslandId());
		host.waitFor("the daughter aboard", () -> pinasse.getAllLoads().size() > 0);
		// The first load taken on at island 6 has cargo id 5.
		assertEquals(5, pinasse.getAllLoads().get(0).getCargo().getCargoId());
		host.waitFor("the daughter home", () -> game.getMapObjectives().getDaughterFinished());

		game.getRenderer().onDrawFrame(GlDevice.GL);
		// Touching the caravel's drawn position selects it instead of the pinasse.
		GameHost.touch(game, caravel.getPixelPosX(), caravel.getPixelPosY());
		assertEquals(caravel, game.getSelectedPlayerShip());
		// Picks whichever of islands 9 and 10 the caravel is not already heading to, so sending it
		// there visibly changes its destination.
		int island = caravel.getDstIslandId() == 9 ? 10 : 9;
		tapIsland(island);
		waitPanel(LayoutGame.INFO_ISLAND);
		click("Send ship");
		assertEquals(island, caravel.getDstIslandId());
	}

	@Test
	public void theDaughterHomeLastWinsTheMap() {
		ViewGame game = playCampaign(8);
		Objectives objectives = game.getMapObjectives();
		// Reaching the fort goal alone does not end this map. Setting the daughter objective
		// afterwards completes it and shows the win.
		objectives.updateFortsCount(objectives.getFortsToWin(), 0);
		assertFalse(objectives.gameEnd());
		objectives.updateDaughter(game.getDaysPlayed(), true);
		waitPanel(LayoutGame.INFO_GAME_END);
		assertEquals("You won", headline());
	}

	@Test
	public void piratesAndTheKingsShipAreToasted() {
		ViewGame game = playCampaign(4);
		select(menu(), R.id.context_menu_speed);
		// At fast speed, the king's ship later takes all of resource 3, the steel, and says so in
		// a toast.
		player().addResourceIdCount(3, 300);
		host.waitFor("the king's ship", () -> "The king's ship took your steel".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, player().getResourceIdCount(3));
		// Stopped here so the second map in this test can start on a new host.
		host.stop();

		game = playCampaign(7);
		select(menu(), R.id.context_menu_speed);
		// Owning island 1 comes first in this test; the pirates' robbery is waited for only after
		// the storehouse stands.
		askStorehouse(1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, game.getIslands().get(1).getOwner());
		// the pirates have saved up for their ship
		game.getPlayers().get(2).setMoney(1000);
		host.waitFor("pirates", () -> "Pirates are coming".equals(ShadowToast.getTextOfLatestToast()));
		player().setMoney(700);
		host.waitFor("robbery", () -> "Pirates stole your money and steel".equals(ShadowToast.getTextOfLatestToast()));
		// The robbery takes all of the 700 money.
		assertEquals(0, player().getMoney());
	}
}
