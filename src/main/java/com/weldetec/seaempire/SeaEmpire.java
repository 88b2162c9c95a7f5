/*
 * Top-level activity of the game: it switches between the intro, menus, map lists and the running
 * game through setView, and it reacts to numbered callbacks from the current view in
 * handlerCallOwnAction. Counters and random-map options are kept in fields. initVariables loads
 * them from the settings preferences, and they are written back whenever they change. The maps and
 * level fields are shared state. setView with id 2 builds them from the menu that is still in
 * currentView, before the game view replaces it, and the win handling later reads them to record
 * results.
 */
package com.weldetec.seaempire;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.gameframeworkseaempire.GlViewFadingClickable;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;

public class SeaEmpire extends MainActivity 
{
	public static final String SETTINGS_NAME = "SeaEmpireSettings";
	
	private Maps maps;
	private MapLevel level;
	/**
	 * These flags are static, so they keep their values across new instances of the activity
	 * within the same process. adInfoShowed is also saved in preferences.
	 */
	private static Boolean clickedAd = false;
	private static Boolean adInfoShowed = false;
	
	/**
	 * Random-map options last used, restored in initVariables and preset on the random menu (view
	 * 4); rndMapPlayed counts won random maps.
	 */
	private int rndMapPlayed;
	private int rndIslandsCount;
	private int rndFortsCount;
	private int rndOpponentsCount;
	private int rndBigIslsCount;
	/**
	 * Campaign difficulty chosen on the campaign screen; updateAchievements caps best times only
	 * for the values 0 and 1.
	 */
	private int gameDifficulty = 0;
	/**
	 * Incremented and saved on every initVariables; when it equals 3, setView(1) shows view 6
	 * instead of the main menu.
	 */
	private int gameStartCount = 0;
	private boolean unlimitedTime;
	
	private int shipsBuilt;

	/**
	 * Records a finished game for the kind of map source held in maps; a loss changes nothing.
	 * currentView must still be the LayoutGame, because the day count comes from its game, so this
	 * has to run before setView replaces the view.
	 */
	private void updateAchievements(boolean won)
	{
		if (won == true)
		{
			Player player = level.getPlayers().get(0);
			int days = ((LayoutGame) currentView).getGame().getDaysPlayed(); 
			if (maps instanceof MapsSingle)
			{
				maps.addMapWon(level.getMapId());
				int highest = 10;
				// A best time is replaced only by a strictly smaller day count.
				if (days < maps.getBestPlayedTime(level.getMapId()))
					maps.setMapBestTime(level.getMapId(), days);
				for (int i = 0; i < maps.getMapsCount(); i++)
					if (maps.getMapWon(i) < highest)
						highest = maps.getMapWon(i);
			}
			
			// count of won random maps
			else if (maps instanceof MapsRandom)
			{
				rndMapPlayed++;
				savePreferenceInteger("rndMapPlayed", rndMapPlayed);
			}
			
			// campaign best time, limited by the selected difficulty
			else if (maps instanceof MapsCampaign)
			{
				if (days < maps.getBestPlayedTime(level.getMapId()))
				{
					Objectives o = ((LayoutGame) currentView).getGame().getMapObjectives();
					// A fast win is stored one day past the limit of the difficulty played. For
					// example, with gameDifficulty 1 and a hard limit of 20, a 15-day win is
					// stored as 21. Difficulty 0 caps the same way at the normal limit, and any
					// other value stores the days unchanged. The cap is applied only after the day
					// count has beaten the old best.
					if (gameDifficulty == 1 && days <= o.getDaysToWinHard()) // hard
						days = o.getDaysToWinHard() + 1;
					
					if (gameDifficulty == 0 && days <= o.getDaysToWinNormal()) // normal medium
						days = o.getDaysToWinNormal() + 1;

					maps.setMapBestTime(level.getMapId(), days);
				}
			}
			
			// total ships built
			shipsBuilt += player.getAllShips().size();
			savePreferenceInteger("shipsBuilt", shipsBuilt);
			
		}
	}

	/**
	 * Dispatches numbered requests from the current view. An id means something only for one view
	 * type: ids 1 to 9 are read for LayoutGame, 300 to 303 for LayoutCampaign and 201 for
	 * LayoutMenuMain. Ids not listed are ignored.
	 */
	@Override
	protected void handlerCallOwnAction(int callId) 
	{
		if (currentView instanceof LayoutGame)
		{
			final LayoutGame layout = (LayoutGame)currentView;
			
			switch (callId)
			{
				case 1:
					// ask before leaving the game, or close the open dialog
					if (layout.getCurrentShowedPergamen() == -1)
					{
						// The game stays paused while the question shows. No resumes the game, and
						// Yes leaves for a map list.
						layout.pauseGame(true);
						AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
						exitDialog.setTitle(getString(R.string.game_exit_headline));
						exitDialog.setMessage(getString(R.string.game_exit_text));
						exitDialog.setPositiveButton(getString(R.string.button_yes), new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								// The list to return to follows the map source type: 3 for single
								// maps, 4 for random maps, and 5, the campaign, for anything else.
								if (maps instanceof MapsSingle)
									setView(3);
								else if (maps instanceof MapsRandom)
									setView(4);
								else
									setView(5);
							}
						});
						exitDialog.setNegativeButton(getString(R.string.button_no), new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								layout.pauseGame(false);
							}
						});
						exitDialog.show();
					}
					else
						layout.hideDialogs();
				break;

				case 2:
					layout.showPergamenInfo();
					layout.updateStatusBar();
				break;

				case 3:
					layout.updateStatusBar();
				break;
				
				case 4:
					// Id 4 either closes out an ended game or, while play goes on, hides the
					// dialogs and names the building type last built.
					if (layout.gameEnded)
					{
						boolean won = layout.getGame().playerWon();
						// On map 11 a win with the game end showing switches to the campaign end
						// first. The result is recorded on the next id 4, when it no longer shows.
						if (level.getMapId() == 11 && layout.getShowedInfo() == LayoutGame.INFO_GAME_END && won)
						{
							layout.setShowedInfo(LayoutGame.INFO_CAMPAIGN_END);
							layout.showPergamenInfo();
						}
						else
						{
							// The result is recorded before setView, because updateAchievements
							// casts currentView to LayoutGame.
							updateAchievements(won);
							if (maps instanceof MapsSingle)
								this.setView(3);
							else if (maps instanceof MapsRandom)
								this.setView(4);
							else if (maps instanceof MapsCampaign)
								this.setView(5);
						}
					}
					else
					{
						layout.hideDialogs();
						
						// -1 means nothing was built; codes 1 to 5 each pick a toast, and any
						// other code shows nothing.
						if (layout.lastBuildingBuilt != -1)
						{
							switch (layout.lastBuildingBuilt)
							{
								case 1:
									Toast.makeText(getApplicationContext(), getString(R.string.buildings_marketplace_built), Toast.LENGTH_SHORT).show();
								break;
								case 3:
									Toast.makeText(getApplicationContext(), getString(R.string.buildings_foundry_built), Toast.LENGTH_SHORT).show();
								break;
								case 4:
									Toast.makeText(getApplicationContext(), getString(R.string.buildings_comida_built), Toast.LENGTH_SHORT).show();
								break;
								case 5:
									Toast.makeText(getApplicationContext(), getString(R.string.buildings_fortress_built), Toast.LENGTH_SHORT).show();
								break;
								case 2:
									Toast.makeText(getApplicationContext(), getString(R.string.buildings_shipyard_built), Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				break;
				
				
				case 5:
					AlertDialog.Builder alertDialogBuilder2 =  new AlertDialog.Builder(this);
					alertDialogBuilder2.setTitle(getString(R.string.game_island_build_sh_headline));
					alertDialogBuilder2
						.setMessage(getString(R.string.game_island_build_sh_really))
						.setPositiveButton(getString(R.string.button_yes),new DialogInterface.OnClickListener() 
						{
						    public void onClick(DialogInterface dialog,int id) 
						    {
						    	// The toast shows only when buildStorehouse reports success, and
						    	// the dialogs are hidden after Yes either way; No leaves
						    	// everything as it was.
						    	if (layout.buildStorehouse())
						    	{
						    		Toast.makeText(getApplicationContext(), getString(R.string.buildings_storehouse_built), Toast.LENGTH_SHORT).show();
						    	}
						    	layout.hideDialogs();
						    }
						}).setNegativeButton(getString(R.string.button_no),new DialogInterface.OnClickListener() 
						{
							 public void onClick(DialogInterface dialog,int id) 
							 {}
						});
					
					alertDialogBuilder2.show();
				break;
				
				case 6:
					layout.showBuySellDialog();
				break;
				
				case 7:
					Toast.makeText(getApplicationContext(), R.string.toast_pirates_comming, Toast.LENGTH_SHORT).show();
				break;
				case 8:
					Toast.makeText(getApplicationContext(), R.string.toast_pirates_stole, Toast.LENGTH_SHORT).show();
				break;
				case 9:
					Toast.makeText(getApplicationContext(), R.string.toast_sent_kingship, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
		if (currentView instanceof LayoutCampaign)
		{
			switch (callId)
			{
				case 300:
					((LayoutCampaign)currentView).showPergamenInfo();
					// When the layout reports that the selected map can't be played, a notice
					// dialog follows the parchment.
					if (((LayoutCampaign)currentView).canPlay == false)
					{
						AlertDialog.Builder p = new AlertDialog.Builder(this);
						p.setTitle(getString(R.string.campaign8_skill_headline));
						p.setMessage(getString(R.string.campaign8_skill_text));
						p.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
						{
							 public void onClick(DialogInterface dialog,int id) 
							 {
							 }
						});
						
						p.show();
					}
				break;
				case 301:
					((LayoutCampaign)currentView).hidePergamen();
				break;
				case 303:
					((LayoutCampaign)currentView).updateDifficultyButtons();
					int mapId = ((LayoutCampaign)currentView).getSelectedMapId();
					gameDifficulty = ((LayoutCampaign)currentView).getSelectedDifficulty();
					maps.getMapObjectives(mapId).updateDaysDifficulty(gameDifficulty);
					
					SharedPreferences.Editor ed = settings.edit();
					ed.putInt("gameDifficulty", gameDifficulty);
					ed.commit();
				break;
			}
		}
		
		if (currentView instanceof LayoutMenuMain)
		{
			switch (callId)
			{
				case 201:
					this.setView(999);
				break;
			}
		}
	}
	
	@Override
	public void initVariables()
	{
		// Runs after the base class, which provides settings. Saved counters and options default
		// to 0 or false. The start count is saved already incremented, so the first start stores
		// 1.
		super.initVariables();
		shipsBuilt = settings.getInt("shipsBuilt", 0);
		rndMapPlayed = settings.getInt("rndMapPlayed", 0);
		rndIslandsCount = settings.getInt("rndIslandsCount", 0);
		rndFortsCount = settings.getInt("rndFortsCount", 0);
		rndOpponentsCount = settings.getInt("rndOpponentsCount", 0);
		rndBigIslsCount = settings.getInt("rndBigIslsCount", 0);
		gameDifficulty = settings.getInt("gameDifficulty", 0);
		adInfoShowed = settings.getBoolean("adInfoShowed", false);
		unlimitedTime = settings.getBoolean("rndUnlimitedTime", false);
		gameStartCount = settings.getInt("gameStartCount", 0);
		gameStartCount++;
		savePreferenceInteger("gameStartCount", gameStartCount);
		

		// dat najlepsi cas v kratkej kampani na 200
		if (settings.getBoolean("zeroSingleMaps", false) == false)
		{
			SharedPreferences.Editor ed = settings.edit();
			ed.putInt("map1_best_time", 200);
			ed.putInt("map2_best_time", 200);
			ed.putInt("map3_best_time", 200);
			ed.putInt("map4_best_time", 200);
			ed.putInt("map5_best_time", 200);
			ed.putInt("map6_best_time", 200);
			ed.putInt("map7_best_time", 200);
			ed.putInt("map8_best_time", 200);
			ed.putBoolean("zeroSingleMaps", true);
			ed.commit();
		}
	}
	
	// game options menu
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.game_menu, menu);
	    return true;
	}
	
	/**
	 * The menu opens only in the game view (id 2). There it pauses the game and relabels item 0 to
	 * offer the opposite of the current sound state; returning false elsewhere keeps the menu
	 * closed.
	 */
	@Override
	public boolean onMenuOpened(int featureId, android.view.Menu menu)
	{
		if (currentViewId == 2)
		{
			((LayoutGame)currentView).pauseGame(true);    
			
			// check sounds
			if (((LayoutGame)currentView).getAllSoundsEnabled())
			{
				menu.getItem(0).setTitle(getString(R.string.game_context_menu_sounds_off));
				menu.getItem(0).setIcon(R.drawable.menu_icon_repro_disabled);
			}
			else
			{
				menu.getItem(0).setTitle(getString(R.string.game_context_menu_sounds_on));
				menu.getItem(0).setIcon(R.drawable.menu_icon_repro);
			}
			
			return super.onMenuOpened(featureId, menu);
		}
		else
			return false;
	}

	/**
	 * The game items cast currentView to LayoutGame, relying on onMenuOpened to allow the menu
	 * only in view 2.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.context_menu_help:
				AlertDialog.Builder help = new AlertDialog.Builder(this);
				help.setTitle(getString(R.string.game_help_title));
				
				TextView help_text = new TextView(this);
				help_text.setText(R.string.game_help_text);
				help_text.setPadding(10, 10, 10, 10);
				
				ScrollView scroller= new ScrollView(this);
				scroller.addView(help_text);
			
				help.setView(scroller);
				help.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					 public void onClick(DialogInterface dialog,int id) 
					 {}
				});
				
				help.show();
				return true;
				
			// Switching to fast speed also resumes the game that opening the menu paused.
			case R.id.context_menu_speed:
				((LayoutGame)currentView).getGame().setSpeedFast(true);
				((LayoutGame)currentView).pauseGame(false);
				return true;
		
			case R.id.context_menu_objectives:
				((LayoutGame)currentView).showObjectives();
				return true;
			
			case R.id.context_menu_sound:
				// Sounds and music are switched together; the game then resumes through the
				// layout's own unpause, which checks the state before the pause.
				if (((LayoutGame)currentView).getAllSoundsEnabled())
				{
					setAllSoundsEnabled(false);
					stopMusic();
				}
				else
				{
					setAllSoundsEnabled(true);
					startMusic();
				}
				
				((LayoutGame)currentView).unpauseGameCheckingPreviousState();

				return true;
	
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds the view for id and hands it to the base class. For id 2, maps and level are built
	 * from the selection of the menu still in currentView, so that block runs before currentView
	 * is cleared. Entering id 2 from any other view keeps the previous level.
	 */
	@Override
	public void setView(int id) 
	{
		stopMusic();
		
		if (id == 2)
		{
			// nova mapa
			if (currentView instanceof LayoutMenuSingleMaps)
			{
				maps = new MapsSingle(this, settings);
				level = maps.generateMap(((LayoutMenuSingleMaps)currentView).getSelectedLevel());
			}
			if (currentView instanceof LayoutMenuRandomMaps)
			{
				maps = new MapsRandom(this, settings);
				LayoutMenuRandomMaps random = (LayoutMenuRandomMaps)currentView;
				rndIslandsCount = random.getIslandsCount();
				rndFortsCount = random.getFortsCount();
				rndOpponentsCount = random.getOpponentsCount();
				rndBigIslsCount = random.getBigIslandsCount();
				unlimitedTime = random.getUnlimitedTime();
				
				// The menu values are saved so the random menu shows them again; the days count is
				// passed on but not saved.
				savePreferenceInteger("rndIslandsCount", rndIslandsCount);
				savePreferenceInteger("rndFortsCount", rndFortsCount);
				savePreferenceInteger("rndOpponentsCount", rndOpponentsCount);
				savePreferenceInteger("rndBigIslsCount", rndBigIslsCount);
				savePreferenceBoolean("rndUnlimitedTime", random.getUnlimitedTime());
				((MapsRandom)maps).initRandomMap(rndIslandsCount, rndOpponentsCount, rndFortsCount, rndBigIslsCount, random.getDaysCount());
				level = maps.generateMap(0);
			}
			if (currentView instanceof LayoutCampaign)
			{
				LayoutCampaign campaign = (LayoutCampaign)currentView;
				maps = new MapsCampaign(this, settings);
				// Day limits are set for the chosen difficulty before the level is generated.
				maps.getMapObjectives(campaign.getSelectedMapId()).updateDaysDifficulty(campaign.getSelectedDifficulty());
				level = maps.generateMap(((LayoutCampaign)currentView).getSelectedLevel());
			}
		}
		
		// show the more games screen once, on the third start
		if (id == 1 && gameStartCount == 3)
		{
			// The count is raised in memory only, so later returns to the main menu in this run
			// show the menu. The saved count stays 3 until the next initVariables raises it.
			id = 6;
			gameStartCount++;
		}
		
		currentView = null;
		switch (id)
		{
			case 0:
				currentView = new GlViewFadingClickable(this);
				GlViewFadingClickable intro = (GlViewFadingClickable)currentView;
				intro.setDurationTimes(35, 35, 70);
				intro.initViewFromXML(this.getResources().getXml(R.xml.view_start));
			break;
			
			case 1:
				currentView = new LayoutMenuMain(this);
			break;
			
			case 3:
				// Each map list gets a new map source of its own type, which setView(2) later
				// replaces when a map is started from that list.
				maps = new MapsSingle(this, settings);
				currentView = new LayoutMenuSingleMaps(this);
				((LayoutMenuSingleMaps)currentView).setMaps(maps); 
			break;
			case 4:
				maps = new MapsRandom(this, settings);
				currentView = new LayoutMenuRandomMaps(this);
				((LayoutMenuRandomMaps)currentView).setValues(rndIslandsCount, rndFortsCount, rndOpponentsCount, rndBigIslsCount, unlimitedTime);
			break;
			case 5:
				maps = new MapsCampaign(this, settings);
				LayoutCampaign campaign = new LayoutCampaign(this);
				campaign.setMaps(maps);
				campaign.setDifficulty(this.gameDifficulty);

				currentView = campaign;
			break;
			case 6:
				maps = new MapsRandom(this, settings);
				currentView = new LayoutMoreGames(this);
			break;
			
			case 2:
				LayoutGame game = new LayoutGame(this);
				
				final Button adView = new Button(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
				adView.setLayoutParams(lp);

				// setovanie rozmerov viewu
				if (super.displayPixelsX != -1 && super.displayPixelsY != -1)
				{
					RelativeLayout.LayoutParams regLp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
					// The banner height is a sixth of the display height, so a 1200-pixel-tall
					// display gives 200 pixels; -1 for either dimension means the size is unknown,
					// and the height then stays as wrap content.
					regLp.height = displayPixelsY / 6;
				}
				
				adView.setBackgroundResource(R.drawable.banner_se3);
				adView.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// A click sets clickedAd, removes the views in the layout's ad container
						// and opens the store page with an ACTION_VIEW intent.
						clickedAd = true;
						((LayoutGame)currentView).adView.removeAllViews();
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3"));
						startActivity(intent);
					}
				});
				
				if (clickedAd == false)
				{
				
				}
				
				game.setGameLevel(level);
				
				currentView = game;
				
				// The tips dialog appears for levels with an id above 0 until it is confirmed.
				// Only Ok saves the flag, so a dialog closed any other way shows again in the next
				// game.
				if (adInfoShowed == false && level.getMapId() > 0)
				{
					AlertDialog.Builder p = new AlertDialog.Builder(this);
					p.setTitle(getString(R.string.tips_headline));
					p.setMessage(getString(R.string.tips_text));
					p.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{
						 public void onClick(DialogInterface dialog,int id) 
						 {
							 adInfoShowed = true;
							 SharedPreferences.Editor ed = settings.edit();
							 ed.putBoolean("adInfoShowed", adInfoShowed);
							 ed.commit();
						 }
					});
					
					p.show();
				}
				
			break;
			
			case 999:
				// Reached from the main menu through request 201.
				this.endMainActivity();
			break;
		}
		
		// spolocne nastavenia
		super.setView(id);
	}
}
