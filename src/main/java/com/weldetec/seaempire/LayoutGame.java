/*
 * Builds the in-game screen from four children: a full-size ViewGame, a status bar along the top,
 * a parchment panel that starts hidden, and an empty bar at the bottom. On each tick, doAllActions
 * advances the game view and reads its global action ids. It turns those ids into a choice of
 * panel in showInfo, notices a new day and the end of the game, and then draws. showPergamenInfo
 * rebuilds the panel's content from showInfo, shows it and pauses the game; hideDialogs hides it
 * and resumes. initObjects must run before initDimensions, and doAllActions stays idle until
 * initDimensions finishes.
 */
package com.weldetec.seaempire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.gameframeworkseaempire.GlViewRenderer;
import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

/**
 * Game screen: a ViewGame with a status bar above it and a pergamen panel for messages, islands,
 * buildings, ships, objectives and the end of a game. doAllActions runs on the control thread and
 * only drives the game view and posts action ids; the panels change on the UI thread, through the
 * methods SeaEmpire.handlerCallOwnAction calls.
 */
public class LayoutGame extends ViewAbstractRelativeLayout {
	// what the panel shows
	public static final int INFO_MESSAGE = 1;
	/**
	 * INFO_ISLAND to INFO_SHIPS are consecutive, because showPergamenInfo uses that range to
	 * decide whether it needs the selected island.
	 */
	public static final int INFO_ISLAND = 2;
	public static final int INFO_STOREHOUSE = 3;
	public static final int INFO_BUILDINGS = 4;
	public static final int INFO_SHIPS = 5;
	public static final int INFO_GAME_END = 6;
	public static final int INFO_CAMPAIGN_END = 7;
	public static final int INFO_OBJECTIVES = 8;

	/**
	 * Becomes true only as the last step of initDimensions, so the game view is never driven or
	 * drawn before the views are sized.
	 */
	private boolean viewInitialised = false;
	/**
	 * Counts ticks in which the game view's doAllActions returned false while unpaused. The count
	 * is passed into the next call and goes back to zero once a call returns true: three failed
	 * ticks and then a success pass 0, 1, 2, 3 and reset.
	 */
	protected int missedCycles = 0;

	private ViewGame gameView;
	private MapLevel level;
	private LinearLayout statusBar;
	private LinearLayout pergamen;
	private TextView headline;
	private LinearLayout content;
	private Button buttonPause;
	/**
	 * Public, added last and aligned to the parent's bottom; nothing in this class puts content
	 * into it.
	 */
	public LinearLayout adView;

	/**
	 * Latches to true the first time all objectives are done, so the end-of-game panel and sound
	 * are triggered once only.
	 */
	public boolean gameEnded = false;
	/**
	 * Holds the id of the building from the last successful build click, and is reset to -1
	 * whenever the panel is rebuilt.
	 */
	public int lastBuildingBuilt = -1;
	/**
	 * One of the INFO_ values, telling showPergamenInfo what to build next; it stays -1 until
	 * something sets it.
	 */
	private int showInfo = -1;
	/**
	 * The INFO_ value of the panel on screen, or -1 while it is hidden;
	 * unpauseGameCheckingPreviousState reads it to keep the game paused under an open panel.
	 */
	private int showedPergamen = -1;
	/**
	 * Starts at 0, so the first day count that differs from 0 posts action 3, and after that each
	 * change posts it once.
	 */
	private int lastDay = 0;
	private Message message;

	private int textColor;
	private int fontSize;
	private Typeface tf;

	public LayoutGame(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Loaded once here; initDimensions applies it to the headline.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
	}

	/**
	 * Building id 0 is the storehouse in the INFO_BUILDINGS name list, and player 0 is the human
	 * player, so this builds a storehouse on the selected island and returns whether that
	 * succeeded.
	 */
	public boolean buildStorehouse() {
		return gameView.buildPlayerBuilding(0, gameView.getSelectedIsland(), 0);
	}

	@Override
	protected void doAllActions() {
		if (viewInitialised) {
			// A successful step clears the backlog; a failed one grows it only while the view is
			// unpaused, so a pause does not pile up missed cycles.
			if (gameView.doAllActions(missedCycles)) {
				missedCycles = 0;
			} else {
				if (!gameView.isViewPaused())
					missedCycles++;
			}
			// The ids are copied into an array before the view's list is cleared, so the loop
			// below walks the copy, and ids this tick posts go to this layout's own actions.
			Object[] actions = gameView.getGloabalActions().toArray();
			gameView.clearCalledGlobalActionsId();
			for (int i = 0; i < actions.length; i++) {
				int id = (Integer) actions[i];
				switch (id) {
				// Marks the message as displayed, stores it for showPergamenInfo and posts id 2,
				// the same id used for an island choice and for the end of the game.
				case 1: // map message
					message = gameView.getMessageToShow();
					message.setDisplayed(true);
					showInfo = INFO_MESSAGE;
					addGlobalAction(2);
					break;
				case 2: // island chosen
					// Owner 0 is the player, so an island the player owns opens the storehouse
					// panel and any other island opens the island panel.
					if (gameView.getSelectedIsland().getOwner() == 0)
						showInfo = INFO_STOREHOUSE;
					else
						showInfo = INFO_ISLAND;
					addGlobalAction(2);
					break;
				// Ids 7, 8 and 9 are passed on unchanged; any other id from the game view is
				// dropped.
				case 7: // pirates, the king's ship
				case 8:
				case 9:
					addGlobalAction(id);
					break;
				}
			}
			int day = gameView.getDaysPlayed();
			// Posts action 3 once for each change of the day count, not once per tick.
			if (day != lastDay) {
				lastDay = day;
				addGlobalAction(3);
			}
			// The check only runs while gameEnded is false, so the end panel, the action and the
			// sound fire once even if the objectives stay done.
			if (!gameEnded && gameView.allObjectivesDone()) {
				gameEnded = true;
				showInfo = INFO_GAME_END;
				addGlobalAction(2);
				if (soundsEnabled)
					gameView.playSound(gameView.playerWon() ? 6 : 5);
			}
			// Drawing is skipped on ticks where the view is not ready, while the game logic above
			// still runs.
			if (gameView.getReadyForRender())
				gameView.doDraw();
		}
	}

	public int getCurrentShowedPergamen() {
		return showedPergamen;
	}

	public ViewGame getGame() {
		return gameView;
	}

	@Override
	public int getMusicId() {
		return gameView.getMusicId();
	}

	public int getShowedInfo() {
		return showInfo;
	}

	/**
	 * Clears showedPergamen and the view's info flag, and then unpauses without condition, so
	 * closing any panel resumes play and refreshes the money and stock shown.
	 */
	public void hideDialogs() {
		pergamen.setVisibility(View.GONE);
		showedPergamen = -1;
		gameView.setInfoDisplayed(false);
		pauseGame(false);
		updateStatusBar();
	}

	/**
	 * Sizes the views made in initObjects from the display metrics, then starts the game view's
	 * opening animation. It sets viewInitialised last, so doAllActions only begins after
	 * everything here is in place.
	 */
	@Override
	protected void initDimensions() {
		DisplaySizes ds = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		fontSize = ds.fontSizeBasic;
		int padding = ds.padding;

		// Each status bar text is sized at 60% of the basic font size, so the six texts and the
		// toggle fit in one row.
		statusBar.setPadding(padding / 4, padding / 8, padding / 4, padding / 8);
		// six texts and the toggle share one row of the screen's width
		for (int i = 0; i < statusBar.getChildCount(); i++)
			if (statusBar.getChildAt(i) instanceof TextView)
				((TextView) statusBar.getChildAt(i)).setTextSize(fontSize * 0.6f);
		// The toggle is as wide as a standard button is tall, and half that height.
		buttonPause.getLayoutParams().width = ds.buttonHeight;
		buttonPause.getLayoutParams().height = ds.buttonHeight / 2;

		// the panel covers the screen below the status bar
		LayoutParams params = (LayoutParams) pergamen.getLayoutParams();
		// The top margin is 20% of displayPixelsY, and the height is displayPixelsX minus that
		// margin: with displayPixelsY 480 and displayPixelsX 800 the margin is 96 and the height
		// 704.
		params.topMargin = (int) (displayPixelsY * 0.2f);
		params.height = displayPixelsX - params.topMargin;
		pergamen.setPadding(padding, (int) (padding * 0.6f), padding, padding / 2);
		headline.setTextSize(ds.headlineFontSizeSmall);
		headline.setTypeface(tf);

		// The game view begins in its start animation once it has its sizes.
		gameView.setViewStatus(GlViewAbstract.VIEW_STATE_START_ANIMATION);
		updateStatusBar();
		viewInitialised = true;
	}

	/**
	 * Children are added in drawing order: game view, status bar, panel and ad bar. Later children
	 * draw over earlier ones, so the panel covers the game and the status bar. initDimensions and
	 * updateStatusBar rely on the status bar holding its six TextViews first and the button last.
	 */
	@Override
	protected void initObjects() {
		// Runs from the base constructor: no field set here has an initializer.
		textColor = getResources().getColor(R.color.pergamen_text);

		gameView = new ViewGame(context);
		gameView.setXmlIdConfig(R.xml.view_game);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gameView.setLayoutParams(params);
		this.addView(gameView);

		// status bar: money, day, four resources and the pause/play toggle
		statusBar = new LinearLayout(context);
		statusBar.setBackgroundColor(getResources().getColor(R.color.status_bar));
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which pins the bar to the parent's top.
		params2.addRule(ALIGN_PARENT_TOP, -1);
		statusBar.setLayoutParams(params2);
		// The texts at indices 0 to 5 are filled by updateStatusBar with the money, the day and
		// four resource counts.
		for (int i = 0; i < 6; i++) {
			TextView tv = new TextView(context);
			tv.setTextColor(getResources().getColor(R.color.sell_yellow));
			tv.setPadding(0, 0, 6, 0);
			statusBar.addView(tv);
		}
		buttonPause = new Button(context);
		buttonPause.setBackgroundResource(R.drawable.button_pause);
		buttonPause.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		buttonPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while paused goes through unpauseGameCheckingPreviousState, so it cannot
				// resume play while a panel is open.
				if (gameView.isViewPaused())
					unpauseGameCheckingPreviousState();
				else
					pauseGame(true);
			}
		});
		statusBar.addView(buttonPause);
		this.addView(statusBar);

		// pergamen panel, filled by showPergamenInfo
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen);
		pergamen.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		headline = new TextView(context);
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);
		ScrollView scroll = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		pergamen.addView(scroll);
		// Stays hidden until showPergamenInfo makes it visible.
		pergamen.setVisibility(View.GONE);
		this.addView(pergamen);

		adView = new LinearLayout(context);
		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params3.addRule(ALIGN_PARENT_BOTTOM, -1);
		adView.setLayoutParams(params3);
		this.addView(adView);
	}

	/**
	 * The icon shows the action a tap will take: play while paused, pause while running.
	 */
	public void pauseGame(boolean pause) {
		gameView.setViewPause(pause);
		buttonPause.setBackgroundResource(pause ? R.drawable.button_play
				: R.drawable.button_pause);
	}

	@Override
	public void setSoundsEnabled(Boolean enabled) {
		super.setSoundsEnabled(enabled);
		gameView.setSoundsEnabled(enabled);
	}

	public void setGameLevel(MapLevel level) {
		// The game view loads its XML and objects here, before the layout is shown, so its music
		// is known when MainActivity starts it.
		this.level = level;
		gameView.setLevelMap(level);
		gameView.setRenderer(new GlViewRenderer());
	}

	public void setShowedInfo(int info) {
		showInfo = info;
	}

	/**
	 * Builds one slider per resource that has stock, each showing a live sale total. On Sell,
	 * every slider moved above zero sells that many units, and then the status bar and the current
	 * panel are refreshed. Example: with stock 10 and price 3, a slider at 4 reads "4 x 3 = 12"
	 * and "6" units left.
	 */
	public void showBuySellDialog() {
		final Player player = gameView.getPlayers().get(0);
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setPadding(20, 10, 20, 10);
		// The array is indexed by resource id. Resources with no stock leave a null entry, which
		// the Sell handler skips.
		final SeekBar[] seeks = new SeekBar[player.getResources().size()];
		for (int i = 0; i < seeks.length; i++) {
			final int stock = player.getResourceIdCount(i);
			if (stock <= 0)
				continue;
			final int price = player.getResourceId(i).getPriceSell();
			final String name = player.getResourceId(i).getName();
			final TextView info = new TextView(context);
			seeks[i] = new SeekBar(context);
			// The slider's maximum equals the stock, so no sale can exceed what the player holds.
			seeks[i].setMax(stock);
			seeks[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					info.setText(name + ": " + context.getString(R.string.game_storehouse_sell) + " "
							+ progress + " x " + price + " = " + progress * price + ", "
							+ context.getString(R.string.game_storehouse_sell_units_left) + " "
							+ (stock - progress));
				}

				public void onStartTrackingTouch(SeekBar seekBar) {}
				public void onStopTrackingTouch(SeekBar seekBar) {}
			});
			// This text shows until the slider first moves, after which onProgressChanged replaces
			// it.
			info.setText(name + ": " + context.getString(R.string.game_storehouse_sell_price) + " "
					+ price + " / " + context.getString(R.string.game_storehouse_sell_unit) + ", "
					+ context.getString(R.string.game_storehouse_sell_units_left) + " " + stock);
			rows.addView(info);
			rows.addView(seeks[i]);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(rows);

		AlertDialog.Builder sell = new AlertDialog.Builder(context);
		sell.setTitle(context.getString(R.string.game_storehouse_sell));
		sell.setView(scroll);
		sell.setPositiveButton(context.getString(R.string.button_sell),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Index i is the resource id, matching the order in which the sliders were
						// built.
						for (int i = 0; i < seeks.length; i++)
							if (seeks[i] != null && seeks[i].getProgress() > 0)
								gameView.userSellCargo(i, seeks[i].getProgress());
						updateStatusBar();
						// showInfo is unchanged, so the same panel is rebuilt with the new stock.
						showPergamenInfo();
					}
				});
		sell.setNegativeButton(context.getString(R.string.button_cancel), null);
		sell.show();
	}

	public void showObjectives() {
		showInfo = INFO_OBJECTIVES;
		showPergamenInfo();
	}

	/**
	 * Clears the content and rebuilds it for showInfo. The selected island is fetched only for
	 * INFO_ISLAND through INFO_SHIPS and is null for every other case. Every panel ends with a
	 * button that posts action 4; then the panel is shown, recorded in showedPergamen and the game
	 * paused.
	 */
	public void showPergamenInfo() {
		lastBuildingBuilt = -1;
		content.removeAllViews();
		final Island island = showInfo >= INFO_ISLAND && showInfo <= INFO_SHIPS ? gameView
				.getSelectedIsland() : null;
		final Player player = gameView.getPlayers().get(0);
		// Set for the message, game end and campaign end panels, which are labelled Continue
		// instead of Close.
		boolean cont = false;

		switch (showInfo) {
		case INFO_MESSAGE:
			headline.setText(message.getHeadline());
			addText(message.getText());
			cont = true;
			break;

		case INFO_ISLAND:
			// An island with an empty name gets the generic headline.
			headline.setText(island.getIslandName().length() > 0 ? island.getIslandName()
					: context.getString(R.string.game_island_info_headline));
			// A jail island is checked first, then owners above 0; any other owner gets the
			// resource list and the storehouse offer.
			if (island.isJail()) {
				addText(context.getString(R.string.campaign9_island_info_daughter));
			} else if (island.getOwner() > 0) {
				addText(context.getString(R.string.game_island_info_resources_other));
			} else {
				addText(context.getString(R.string.game_island_info_resources));
				for (int i = 0; i < island.getResources().size(); i++)
					addText(island.getResourceGrowText(i) + " / "
							+ context.getString(R.string.game_storehouse_day) + ", "
							+ context.getString(R.string.game_island_stock) + " "
							+ island.getResourceCount(i));
				if (island.canBuildStorehouse()) {
					addText(context.getString(R.string.game_island_build_sh_info));
					// Posts action 5 and leaves the panel as it is, since the info argument is -1.
					addButton(R.string.button_build_storehouse, 5, -1);
				} else {
					addText(context.getString(R.string.game_island_build_sh_disabled));
				}
			}
			addSendShipButton();
			break;

		case INFO_STOREHOUSE:
			headline.setText(context.getString(R.string.game_storehouse_headline));
			// For each player resource id i, adds up the growth of every resource on a
			// player-owned island (owner 0) whose cargo id is i. Two owned islands each growing
			// 1.5 of cargo 2 give a growth of 3.0 for i = 2.
			for (int i = 0; i < player.getResources().size(); i++) {
				float grow = 0;
				for (Island isl : gameView.getIslands())
					if (isl.getOwner() == 0)
						for (int j = 0; j < isl.getResources().size(); j++)
							if (isl.getResourceId(j).getCargoId() == i)
								grow += isl.getResourceGrow(j);
				addText(player.getStorehouseResourceGrowText(i,
						context.getString(R.string.game_storehouse_day), grow));
			}
			// Sell posts action 6; Build building only switches to the buildings panel.
			addButton(R.string.button_sell, 6, -1);
			addButton(R.string.button_build_building, -1, INFO_BUILDINGS);
			// Building 2 is the shipyard in the buildings name list; the ship panel is offered
			// only once it stands.
			if (island.isBuildingBuild(2))
				addButton(R.string.button_build_ship, -1, INFO_SHIPS);
			addSendShipButton();
			break;

		case INFO_BUILDINGS:
			headline.setText(context.getString(R.string.game_buildings_headline));
			// names and descriptions are parallel arrays, and the index is the building id passed
			// to buildPlayerBuilding, with 0 as the storehouse as in buildStorehouse.
			int[] names = { R.string.buildings_storehouse, R.string.buildings_marketplace,
					R.string.buildings_shipyard, R.string.buildings_foundry,
					R.string.buildings_comida, R.string.buildings_fortress };
			int[] descriptions = { R.string.buildings_storehouse_description,
					R.string.buildings_marketplace_description,
					R.string.buildings_shipyard_description,
					R.string.buildings_foundry_description,
					R.string.buildings_comida_description,
					R.string.buildings_fortress_description };
			for (int id = 0; id < names.length; id++) {
				final int buildingId = id;
				addBoldText(context.getString(names[id]));
				addText(context.getString(descriptions[id]));
				// A building already built shows only its note, with no cost and no button.
				if (island.isBuildingBuild(id)) {
					addText(context.getString(R.string.buildings_allready_built));
					continue;
				}
				// The cost line lists the money and then only resources with a positive amount,
				// where price[r] belongs to player resource r. Money 100 with price {0, 5} gives
				// the money, then 5 of resource 1.
				int[] price = island.getResourcesPriceBuilding(id);
				String cost = context.getString(R.string.game_buildings_cost) + " "
						+ island.getMoneyPriceBuilding(id);
				for (int r = 0; r < price.length; r++)
					if (price[r] > 0)
						cost += ", " + price[r] + " " + player.getResourceId(r).getName();
				addText(cost);
				Button build = newButton(R.string.button_build);
				build.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A failed build changes nothing and the panel stays open.
						if (gameView.buildPlayerBuilding(0, island, buildingId)) {
							lastBuildingBuilt = buildingId;
							// a building that ends the game leaves the panel to the end of game
							if (!gameView.allObjectivesDone())
								addGlobalAction(4);
						}
					}
				});
			}
			break;

		case INFO_SHIPS:
			headline.setText(context.getString(R.string.game_ships_headline));
			// Each row holds the name, the description and the price. The ship type passed on is
			// the row index plus one: cog 1, caravel 2, pinasse 3.
			int[][] ships = {
					{ R.string.ship_cog_name, R.string.ship_cog_description, Ship.PRICE_COG },
					{ R.string.ship_caravel_name, R.string.ship_caravel_description, Ship.PRICE_CARAVEL },
					{ R.string.ship_pinasse_name, R.string.ship_pinasse_description, Ship.PRICE_PINASSE } };
			for (int i = 0; i < ships.length; i++) {
				final int shipType = i + 1;
				addBoldText(context.getString(ships[i][0]));
				addText(context.getString(ships[i][1]));
				addText(context.getString(R.string.game_buildings_cost) + " " + ships[i][2]);
				Button build = newButton(R.string.button_buy);
				build.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The island id tells the game view where the ship is built; the panel
						// then closes and play resumes.
						gameView.setBuildingShip(shipType, island.getIslandId());
						hideDialogs();
					}
				});
			}
			break;

		case INFO_GAME_END:
			// The result is read once, so the headline and the text always agree.
			boolean won = gameView.playerWon();
			headline.setText(context.getString(won ? R.string.game_win_headline
					: R.string.game_lost_headline));
			addText(context.getString(won ? R.string.game_win_text : R.string.game_lost_text));
			addObjectives();
			cont = true;
			break;

		case INFO_CAMPAIGN_END:
			headline.setText(context.getString(R.string.campaign_end_headline));
			addText(context.getString(R.string.campaign_end_text));
			cont = true;
			break;

		case INFO_OBJECTIVES:
			headline.setText(context.getString(R.string.objectives_headline));
			addObjectives();
			break;
		}
		// Both labels post action 4.
		addButton(cont ? R.string.button_continue : R.string.button_close, 4, -1);

		pergamen.setVisibility(View.VISIBLE);
		// Recorded after the panel is made visible, so a tap on the toggle cannot resume play
		// while the panel is open.
		showedPergamen = showInfo;
		gameView.setInfoDisplayed(true);
		pauseGame(true);
	}

	/**
	 * Resumes play only while no panel is recorded as open; otherwise the game stays paused.
	 */
	public void unpauseGameCheckingPreviousState() {
		if (showedPergamen == -1)
			pauseGame(false);
	}

	/**
	 * Fills children 0 to 5 in the order initObjects created them: money, day, then resources 0 to
	 * 3.
	 */
	public void updateStatusBar() {
		Player player = gameView.getPlayers().get(0);
		((TextView) statusBar.getChildAt(0)).setText("$ " + player.getMoney());
		((TextView) statusBar.getChildAt(1)).setText(context.getString(R.string.game_day) + " "
				+ gameView.getDaysPlayed());
		for (int i = 0; i < 4; i++)
			((TextView) statusBar.getChildAt(2 + i)).setText(player.getResourceId(i).getName()
					+ " " + player.getResourceIdCount(i));
	}

	// ------------------------
	// panel content helpers

	private void addBoldText(String text) {
		content.addView(newBoldText(text, fontSize, textColor, null));
	}

	/**
	 * A button that posts a global action, or opens another panel, or both.
	 */
	private void addButton(int text, final int action, final int info) {
		// When info is set, the panel is rebuilt before the action is posted; either argument can
		// be -1 to skip its part.
		newButton(text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info != -1) {
					showInfo = info;
					showPergamenInfo();
				}
				if (action != -1)
					addGlobalAction(action);
			}
		});
	}

	/**
	 * The objectives rows as LayoutCampaign builds them: a days row, then two objective rows.
	 */
	private void addObjectives() {
		// Builds a days row followed by two rows of icon and text, then gives the container and
		// the level to the level's objectives, which receive the rows in this shape.
		LinearLayout objectiveTexts = new LinearLayout(context);
		objectiveTexts.setOrientation(LinearLayout.VERTICAL);
		LinearLayout days = new LinearLayout(context);
		days.addView(newText(context.getString(R.string.objectives_text_part1) + " ", fontSize,
				textColor, null));
		days.addView(newBoldText("0", fontSize, textColor, null));
		days.addView(newText(" " + context.getString(R.string.objectives_text_part2), fontSize,
				textColor, null));
		objectiveTexts.addView(days);
		for (int i = 0; i < 2; i++) {
			LinearLayout row = new LinearLayout(context);
			ImageView icon = new ImageView(context);
			// Each icon is a square twice the font size on each side.
			icon.setLayoutParams(new LinearLayout.LayoutParams(fontSize * 2, fontSize * 2));
			row.addView(icon);
			row.addView(newText("", fontSize, textColor, null));
			objectiveTexts.addView(row);
		}
		content.addView(objectiveTexts);
		level.objectives.updateObjectivesInLayout(objectiveTexts, context, level);
	}

	private void addSendShipButton() {
		newButton(R.string.button_send_ship).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the player's ship to the selected island, then closes the panel and
				// resumes play.
				gameView.sendPlayerShipToSelectedIsland();
				hideDialogs();
			}
		});
	}

	private void addText(String text) {
		content.addView(newText(text, fontSize, textColor, null));
	}

	/**
	 * The button is added to the panel content here, so callers only attach a click listener.
	 */
	private Button newButton(int text) {
		Button button = new Button(context);
		button.setText(context.getString(text));
		button.setTextSize(fontSize);
		button.setBackgroundResource(R.drawable.button_large);
		content.addView(button);
		return button;
	}
}
