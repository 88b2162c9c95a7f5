package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Objectives;

import java.util.ArrayList;
import java.util.Random;

/**
 * Map list plus per-map stats kept in SharedPreferences. Keys are the map's id name plus
 * "_played", "_won" or "_best_time". initMaps and generateLevel are empty here, so the list stays
 * empty unless they are overridden.
 */
public class Maps {
	protected Context context;
	protected SharedPreferences settings;
	protected ArrayList<MapLevel> maps;
	
	/**
	 * Constructor
	 * @param c
	 * @param s shared preferences
	 */
	public Maps(Context c, SharedPreferences s) {
		context = c;
		settings = s;
		
		maps = new ArrayList<MapLevel>();
		
		// initMaps runs from the constructor after the list exists. An override runs before the
		// fields of any subclass are initialised.
		initMaps();
	}
	
	/**
	 * Increments the played counter of a map
	 * @param nr the map id
	 */
	protected void addMapPlayed(int nr) {
		SharedPreferences.Editor editor  = settings.edit();
		// The count is read, incremented and written back in two steps; commit writes
		// synchronously and its result is not checked.
		editor.putInt(maps.get(nr).getMapIdName() + "_played", getMapPlayed(nr)+1);
		editor.commit();
	}
	
	/**
	 * Increments the won counter of a map
	 * @param nr the map id
	 */
	public void addMapWon(int nr) {
		SharedPreferences.Editor editor  = settings.edit();
		editor.putInt(maps.get(nr).getMapIdName() + "_won", getMapWon(nr)+1);
		editor.commit();
	}
	
	/**
	 * Generate level
	 * @param level the map id
	 */
	protected void generateLevel(int level) {
		
	}
	
	/**
	 * Generates the map and increments its played counter
	 * @param level the map id
	 * @return the generated map
	 */
	public MapLevel generateMap(int level) {				
		// Generate new level
		generateLevel(level);
		
		// Add a played flag
		addMapPlayed(level);
		
		// Return
		return maps.get(level);
	}
		
	/**
	 * Returns the best time of a level
	 * @param level 
	 * @return best played time in days 
	 */
	public int getBestPlayedTime(int level) {
		// 9999 is returned for a map with no stored best time, and the menu shows it as is.
		return settings.getInt(maps.get(level).getMapIdName() + "_best_time", 9999);
	}
	
	/**
	 * Padding and widths are raw pixels, while text sizes are in dip.
	 */
	public LinearLayout getIslandInfoView(int level) {
		MapLevel lvl = maps.get(level);
		
		// Layout
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundColor(context.getResources().getColor(R.color.bckg_transparent));
		ll.setPadding(20, 20, 20, 20);
		
		// Island Image
		ImageView icon = new ImageView(context);
		icon.setBackgroundResource(lvl.getPreviewBitmapId());
		ll.addView(icon);
		
		// Information about the map
		LinearLayout lli = new LinearLayout(context);
		lli.setOrientation(LinearLayout.VERTICAL);
		lli.setPadding(10, 0, 10, 0);
		
		// Add island name
		TextView tv1 = new TextView(context);
		tv1.setText(lvl.getMapName());
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv1.setTextColor(context.getResources().getColor(R.color.select_map_map_name));
		tv1.setWidth(200);
		lli.addView(tv1);
		
		TextView tv2 = new TextView(context);
		tv2.setText(lvl.getDescription());
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv2.setTextColor(context.getResources().getColor(R.color.select_map_description));
		tv2.setWidth(200);
		lli.addView(tv2);
		
		TextView tv3 = new TextView(context);
		tv3.setText(context.getText(R.string.map_select_fortress_to_win) + " " + lvl.objectives.getFortsToWin());
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv3.setTextColor(context.getResources().getColor(R.color.select_map_description));
		tv3.setWidth(200);
		lli.addView(tv3);
		
		TextView tv4 = new TextView(context);
		tv4.setText(context.getText(R.string.map_select_days_to_win) + " "  + lvl.objectives.getDaysToWin());
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv4.setTextColor(context.getResources().getColor(R.color.select_map_description));
		tv4.setWidth(200);
		lli.addView(tv4);
		
		// Add layout
		ll.addView(lli);
		
		return ll;
		
		
	}
	/**
	 * Returns the map
	 * @param nr the map id
	 * @return map
	 */
	public MapLevel getMap(int nr) {
		return maps.get(nr);
	}
	
	public String getMapDescription(int nr) {
		return maps.get(nr).getDescription();
	}
	
	public int getMapFortressesToWin(int nr) {
		return maps.get(nr).objectives.getFortsToWin();
	}
	
	public String getMapName(int nr) {
		return maps.get(nr).getMapName();
	}
	
	public Objectives getMapObjectives(int nr) {
		return maps.get(nr).objectives;
	}
	
	/**
	 * Checks how often the map was played
	 * @param nr
	 * @return the number when the map was played
	 */
	public int getMapPlayed(int nr) {
		return settings.getInt(maps.get(nr).getMapIdName() + "_played", 0);
	}
	
	/**
	 * Returns how often the map was won
	 * @return the number of wins
	 */
	public int getMapWon(int nr) {
		return settings.getInt(maps.get(nr).getMapIdName() + "_won", 0);
	}
	
	public int getMapsCount() {
		return maps.size();
	}
	
	protected void initMaps() {
		
	}
	
	/**
	 * Random resource distribution
	 * @param resources
	 * @param islands
	 */
	protected void randomResourceDistribution(ArrayList<Cargo> resources, ArrayList<Island> islands) {
		// Create resource placeholder
		int[] rp = new int[resources.size()];
		for (int i=0; i < rp.length; i++) {
			rp[i] = 0;
		}
		
		// Define how often a ressource could be used
		for (int i=0;i < islands.size(); i++) {
			// Gives each resource a quota of islands round-robin, e.g. 3 resources and 7 islands
			// give {3, 2, 2}. An empty resources list with any island throws on the modulo.
			rp[i%resources.size()]++;
		}
		
		// Place random resources and their amounts
		Random rand = new Random();
		for (int i=0; i < islands.size(); i++) {
			// Draws random resources until one with quota left comes up. This always ends, because
			// the quotas add up to the island count.
			int placeHolder = rand.nextInt(rp.length);
			while(rp[placeHolder] <= 0)
				placeHolder = rand.nextInt(rp.length);
			rp[placeHolder]--;
			
			// Only the first three resources are handled. An island drawn for index 3 or higher
			// gets no resource and keeps its capacity.
			switch(placeHolder) {
			case 0:
				// Second argument 0.12 to 0.17, third 10 to 29.
				islands.get(i).addResource(resources.get(placeHolder), 0.12f+rand.nextFloat()/20, rand.nextInt(20)+10);
				islands.get(i).setMaxResourceCapacity(250);
				break;
			case 1:
				// Second argument 0.15 to 0.25, third 10 to 29.
				islands.get(i).addResource(resources.get(placeHolder), 0.15f+rand.nextFloat()/10, rand.nextInt(20)+10);
				islands.get(i).setMaxResourceCapacity(200);
				break;
			case 2:
				// Second argument 0.07 to 0.12, third 0 to 9.
				islands.get(i).addResource(resources.get(placeHolder), 0.07f+rand.nextFloat()/20, rand.nextInt(10));
				islands.get(i).setMaxResourceCapacity(100);
				break;
			}
		}
	}
	
	/**
	 * Sets the best played time of each level
	 * @param nr level
	 * @param time days
	 */
	public void setMapBestTime(int nr, int time) {
		// Overwrites the stored value unconditionally; the caller has to check whether the time is
		// actually better.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(maps.get(nr).getMapIdName() + "_best_time", time);
		editor.commit();
	}
}
