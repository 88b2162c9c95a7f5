/*
 * Builds the single-player map selection screen: a parchment panel with a headline above a
 * scrolling list that shows, for every map in the Maps object, its name, description, win
 * objectives, best time, win count and a Play button. initObjects creates only the empty panel,
 * headline and list container, while initDimensions reads the map data and builds every list row,
 * so setMaps must be called before initDimensions runs. A Play click stores that map's index,
 * readable through getSelectedLevel, and reports button id 1 through setClickedButton. Once a map
 * with no wins has been listed, every later map gets a disabled Play button.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMenuSingleMaps extends ViewAbstractRelativeLayout {
	private Typeface tf;
	
	// Views
	private LinearLayout pergamen;
	private TextView headline;
	private LinearLayout mapList;
	
	private Maps maps;
	/**
	 * Holds -1 until a Play button is clicked, then the index of the chosen map in the Maps list.
	 */
	private int selectedLevelId;
	
	/**
	 * Constructor
	 * @param context
	 */
	public LayoutMenuSingleMaps(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT));
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		
		selectedLevelId = -1;
		
		setBackgroundResource(R.drawable.main_menu_bckg);
	}
	
	public int getSelectedLevel() {
		return selectedLevelId;
	}

	@Override
	protected void initDimensions() {
		final int pergamenTextColor = getResources().getColor(R.color.pergamen_text);
		DisplaySizes ds = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = ds.fontSizeBasic;
		int headlineFontSize = ds.headlineFontSize;
		int headlineFontSizeSmall = ds.headlineFontSizeSmall;
		int padding = ds.padding;
		int buttonHeight = ds.buttonHeight;
		
		// Padding
		pergamen.setPadding(padding, (int)(padding*0.6f), padding, padding);
				
		// Pergamen
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pergamen.getLayoutParams();
		// Panel height is displayPixelsX less 22% of displayPixelsY, e.g. 800 and 480 give 800 -
		// 105.6 = 694 px; aligning it to the parent's bottom leaves the space above it to the
		// background.
		params.height = (int) (displayPixelsX - (displayPixelsY*0.22f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		// Headline
		headline.setTypeface(tf);
		headline.setTextSize(headlineFontSize);
		LinearLayout.LayoutParams pobj = (LinearLayout.LayoutParams) headline.getLayoutParams();
		pobj.setMargins(0, 0, 0, (int)(displayPixelsY*0.03f));
		
		// Info texts
		boolean levelLocked = false;
		// Each map appends exactly three children to mapList, in this order: name text,
		// description text and the row layout; the Play click handler depends on this count of
		// three to turn a child index back into a map index.
		for (int i=0; i < maps.getMapsCount(); i++) {
			// Level Name
			mapList.addView(
					newText(maps.getMapName(i), headlineFontSizeSmall, pergamenTextColor, tf)
				);
			
			// Level Description
			mapList.addView(
					newText(maps.getMapDescription(i), fontSizeBasic, pergamenTextColor, null)
				);
			
			// Row holding the info column as child 0 and the Play button as child 1; the click
			// handler finds the clicked map by comparing child 1 with the clicked view.
			final LinearLayout ll = new LinearLayout(getContext());
			{
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Top margin is a fifth and bottom margin a third of buttonHeight, e.g. 60 gives
				// 12 and 20 px.
				llParams.setMargins(0, buttonHeight/5, 0, buttonHeight/3);
				ll.setLayoutParams(llParams);
			}
			
			LinearLayout ll1 = new LinearLayout(context);
			{
				ll1.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Column width leaves room for both side paddings and for the Play button (1.3 ×
				// buttonHeight wide) plus a small gap, e.g. 480, padding 20 and buttonHeight 50
				// give 480 - 40 - 90 = 350 px.
				llParams.width = (int) (displayPixelsY - padding*2 - buttonHeight*1.8f);
				ll1.setLayoutParams(llParams);
			}
			
			// Fortresses to win
			{
				// Fortresses to win and number
				LinearLayout ll2 = new LinearLayout(context);
				
				// Label
				ll2.addView(
						newText(
								(String) context.getText(R.string.map_select_fortress_to_win),
								fontSizeBasic, pergamenTextColor, null)
					);
				
				// Number
				ll2.addView (
						newBoldText(" " + maps.getMapFortressesToWin(i), fontSizeBasic, pergamenTextColor, null)
					);
				
				// Add to level info
				ll1.addView(ll2);
			}
			
			// Days to win
			{
				// Days to win and number
				LinearLayout ll2 = new LinearLayout(context);
				
				// Label
				ll2.addView(
						newText(
								(String) context.getText(R.string.map_select_days_to_win),
								fontSizeBasic, pergamenTextColor, null)
					);
				
				// Number
				ll2.addView (
						newBoldText(" " + maps.getMapObjectives(i).getDaysToWin(), fontSizeBasic, pergamenTextColor, null)
					);
				
				// Add to level info
				ll1.addView(ll2);
			}		
						
			// Best played time
			{
				// For a map with no stored best time this shows 9999, the default that
				// Maps.getBestPlayedTime returns.
				LinearLayout ll2 = new LinearLayout(context);
				// Label
				ll2.addView (
						newText((String) context.getText(R.string.map_select_best_played_time),fontSizeBasic, pergamenTextColor, null)
					);
				// Number
				ll2.addView (
						newBoldText(" " + maps.getBestPlayedTime(i),fontSizeBasic, pergamenTextColor, null)
					);
				
				// Days-Name
				ll2.addView (
						newText((" " + context.getText(R.string.map_select_days)), fontSizeBasic, pergamenTextColor, null)
					);
				
				// Add to level info
				ll1.addView(ll2);
			}
			
			// Won times
			{
				// Shows the stored win count with an x suffix, e.g. 3x; a map never won shows 0x.
				LinearLayout ll2 = new LinearLayout(context);
				// Label
				ll2.addView (
						newText((String) context.getText(R.string.map_select_won), fontSizeBasic, pergamenTextColor, null)
					);
				// Number
				ll2.addView (
						newBoldText(" " + maps.getMapWon(i) + "x", fontSizeBasic, pergamenTextColor, null)
					);
				
				// Add to level info
				ll1.addView(ll2);
			}
			
			// Add all to Level Object
			ll.addView(ll1);
			
			// Play Button
			Button btnPlay = new Button(context);
			btnPlay.setText(context.getText(R.string.button_play));
			btnPlay.setTextSize(fontSizeBasic);
			btnPlay.setBackgroundResource(R.drawable.button_small);
			btnPlay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedLevelId = 0; // if selected level could not be found, set id on first 
					// Row layouts sit at mapList indices 2, 5, 8 and so on, so i/3 maps index 5 to
					// map 1; the text children before each row never hold the clicked button at
					// position 1.
					for (int i=0; i < mapList.getChildCount(); i++) {
						if (mapList.getChildAt(i) instanceof LinearLayout
							&& ((LinearLayout)mapList.getChildAt(i)).getChildAt(1) == v)
							selectedLevelId = i/3;
					}
					setClickedButton(1); // one hand over clicked button-view, just set an identifier
				}
			});
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			llParams.width = (int) (buttonHeight*1.3f);
			llParams.height = buttonHeight;
			btnPlay.setLayoutParams(llParams);
			// levelLocked reflects only the maps listed before this one, so the first map is
			// always playable; with win counts 2, 0, 5 the first two buttons stay enabled and the
			// third is disabled, because the flag is never reset once set.
			if (levelLocked)
				btnPlay.setEnabled(false);
			ll.addView(btnPlay);
			
			// Add level object to pergamen
			mapList.addView(ll);
			
			// Determine if next level is enabled
			if (!levelLocked)
				levelLocked = !(maps.getMapWon(i) > 0);
		}
	}

	@Override
	protected void initObjects() {
		// Pergamen
		pergamen = new LinearLayout(context);
		// Vertical, so the headline sits above the scroll view added at the end of this method.
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		pergamen.setLayoutParams(params);
		
		// Headline
		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_single_headline));
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);
		
		// Level Layout
		ScrollView sv = new ScrollView(context);
		// A ScrollView takes a single direct child, so mapList is nested inside this wrapper
		// layout.
		LinearLayout ll = new LinearLayout(context);
		sv.addView(ll);
		
		mapList = new LinearLayout(context);
		mapList.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mapList.setLayoutParams(params2);
		ll.addView(mapList);
		
		// Add all to layout
		pergamen.addView(sv);
		
		// Add to main layout
		addView(pergamen);
	}
	
	/**
	 * Set maps manager
	 * @param maps
	 */
	public void setMaps(Maps maps) {
		this.maps = maps;
	}
}
