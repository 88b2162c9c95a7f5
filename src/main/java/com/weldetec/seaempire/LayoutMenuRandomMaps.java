/*
 * Builds the settings screen for a randomly generated map. initObjects creates a parchment panel
 * holding a headline and a scrolling content column. initDimensions fills that column with four
 * sliders, an unlimited-time checkbox, a days-to-win readout and a play button, then runs
 * updateRandomSettings once. Every slider change reruns updateRandomSettings, which clamps
 * dependent sliders, caps the fort count, recomputes daysToWin and refreshes the labels. The int
 * fields hold raw slider positions, which the getters offset into real counts and setValues
 * converts back. Because setValues only stores fields, it has to run before initDimensions for its
 * presets to reach the sliders.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMenuRandomMaps extends ViewAbstractRelativeLayout {

	/**
	 * Raw slider positions rather than real counts: islands are offset by 4 and forts by 1 (see
	 * the getters), while opponents and big islands are used as they are.
	 */
	private int islandsCount;
	private int fortsCount;
	private int opponentsCount;
	private int bigIslsCount;
	private int daysToWin;
	/**
	 * Only used to set the checkbox's initial state; after that the checkbox itself is read.
	 */
	private boolean unlimitedChecked;
	
	private int textColorBlack;
	private int textColorGrey;
	
	private LinearLayout pergamen;
	private LinearLayout content;
	private TextView headline;
	private Typeface tf;
	
	private SeekBar seekNumIslands;
	private SeekBar seekFortsToWin;
	private SeekBar seekOpponents;
	private SeekBar seekNumBigIslands;
	private TextView txtViewIslsCount;
	private TextView txtViewFortsCount;
	private TextView txtViewOpponentsCount;
	private TextView txtViewBigIslsCount;
	private CheckBox chckgBoxUnlimitedTime;
	private TextView txtViewDaysToWinDescription;
	private TextView txtViewDaysToWin;
	
	public LayoutMenuRandomMaps(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		setBackgroundResource(R.drawable.main_menu_bckg);
	}
	
	/**
	 * Sets text color for informative texts to use grey color if unlimited time to win is selected.
	 */
	private void setTextColors() {
		// Called both from the checkbox click and at the end of updateRandomSettings, so the grey
		// state follows the checkbox after either kind of change.
		if (chckgBoxUnlimitedTime.isChecked()) {
			txtViewDaysToWinDescription.setTextColor(textColorGrey);
			txtViewDaysToWin.setTextColor(textColorGrey);
		} else {
			txtViewDaysToWinDescription.setTextColor(textColorBlack);
			txtViewDaysToWin.setTextColor(textColorBlack);
		}
	}
	
	/**
	 * SeekBar.setProgress fires the shared listener even for programmatic changes. Each clamp
	 * below therefore re-enters this method, and the nested pass reloads the fields from the
	 * clamped sliders before this pass continues with them.
	 */
	private void updateRandomSettings() {
		int maxForts = 0;
		daysToWin = 200;
		islandsCount    = seekNumIslands.getProgress();
		fortsCount	    = seekFortsToWin.getProgress();
		opponentsCount  = seekOpponents.getProgress();
		bigIslsCount	= seekNumBigIslands.getProgress();
	
		// Opponents are limited by islands: position 0 (4 islands) allows none, and positions 1 to
		// 4 (5 to 8 islands) allow at most one.
		if (islandsCount < 1) {
			if (opponentsCount > 0) 
				seekOpponents.setProgress(0);
		} else if (islandsCount < 5 && opponentsCount > 1) {
			seekOpponents.setProgress(1);
		}
		
		// Big islands are limited by islands: below position 4 (8 islands) none are allowed, below
		// 7 (11 islands) at most one, and below 10 (14 islands) at most two.
		if (islandsCount < 4) {
			if (bigIslsCount > 0) 
				seekNumBigIslands.setProgress(0);
		} else if (islandsCount < 7) {
			if (bigIslsCount > 1) 
				seekNumBigIslands.setProgress(1);
		} else if (islandsCount < 10 && bigIslsCount > 2) {
			seekNumBigIslands.setProgress(2);
		} 
		
		// The fort cap shares the normal islands among the players. For example, islands position
		// 6 with one opponent and one big island gives (6 - 1) / 2 + 1 = 3, so the forts slider is
		// capped at 3, shown as 4 forts.
		switch (opponentsCount) {
		case 0:
			maxForts = islandsCount - seekNumBigIslands.getProgress() + 1;
			break;
		case 1:
			maxForts = (islandsCount - seekNumBigIslands.getProgress()) / 2 + 1;
			break;
		case 2:
			maxForts = (islandsCount - seekNumBigIslands.getProgress()) / 3 + 1;
			break;
		}
		
		if (fortsCount > maxForts) {
			seekFortsToWin.setProgress(maxForts);
			fortsCount = maxForts;
		}
		
		// Islands and forts are shown through their getters so the label gives the real count
		// rather than the slider position.
		txtViewIslsCount.setText(""+getIslandsCount());
		txtViewFortsCount.setText(""+getFortsCount());
		txtViewOpponentsCount.setText(""+opponentsCount);
		txtViewBigIslsCount.setText(""+bigIslsCount);
		
		
		// The estimate grows logarithmically with forts and is then adjusted for big islands and
		// opponents, all using raw positions. For example, forts 3, islands 6, one big island and
		// one opponent: 15 + 170 * log10(1 + 4 / 1.6) = 107, minus 1 * 6 / 6 = 106, plus 3 * 4 - 6
		// gives 112.
		daysToWin = (int) (15 + 170 * Math.log10(1+(float)(fortsCount+1)/1.6f));
		// The fortsCount > 0 guard also prevents a division by zero.
		if (fortsCount > 0 && bigIslsCount > 0) daysToWin -= bigIslsCount*islandsCount/(fortsCount*2);
		if (fortsCount > 0) {
			switch (opponentsCount) {
			case 0:
				if (fortsCount > 0) {
					// With no opponents, days are reduced by the number of surplus islands, at
					// most 5.
					if (islandsCount - fortsCount < 5) daysToWin -= islandsCount - fortsCount;
					else daysToWin -= 5;
				}
				break;
			case 1:
				if (fortsCount > 0) daysToWin += fortsCount*4-islandsCount;
				break;
			case 2:
				if (fortsCount > 0) daysToWin += fortsCount*8-islandsCount;
				break;
			}
		}
		
		
		txtViewDaysToWin.setText(""+(daysToWin));
		setTextColors();
	}
	
	public int getBigIslandsCount() {
		return bigIslsCount;
	}
	
	/**
	 * Returns -1 instead of a day count when unlimited time is checked; the checkbox is read live,
	 * so the stored daysToWin is kept but ignored.
	 */
	public int getDaysCount() {
		return (chckgBoxUnlimitedTime.isChecked())? -1 : daysToWin;
	}
	
	public int getFortsCount() {
		return fortsCount+1;
	}
	
	public int getIslandsCount() {
		return islandsCount+4;
		
	}

	public int getOpponentsCount() {
		return opponentsCount;
	}
	
	public boolean getUnlimitedTime() {
		return (chckgBoxUnlimitedTime.isChecked());
	}
	
	/**
	 * Relies on pergamen, content and headline from initObjects, and reads the fields (possibly
	 * preset by setValues) as the initial slider positions.
	 */
	@Override
	protected void initDimensions() {
		// Initialize font sizes
		DisplaySizes ds = new DisplaySizes(this.getContext().getResources().getDisplayMetrics());
		int fontSizeSmall = ds.fontSizeBasic;
		int fontSizeBig = ds.FontSizeBigger;
		int headlineFontSize = ds.headlineFontSize;
		int headlineFontSizeSmall = ds.headlineFontSizeSmall;
		int buttonHeight = ds.buttonHeight;
		textColorBlack = getResources().getColor(R.color.pergamen_text);
		textColorGrey  = getResources().getColor(R.color.rnd_text_unlimited);
		
		int padding = (int) (displayPixelsY * 0.1f);	
		pergamen.setPadding(padding, (int)(padding*0.6f), padding, padding);
		
		RelativeLayout.LayoutParams rlpLayoutPergamen = (RelativeLayout.LayoutParams) pergamen.getLayoutParams();
		// The panel fills the screen height minus a top strip of 22% of displayPixelsY and is
		// pinned to the bottom; for example, 1280 and 720 give 1121 px.
		rlpLayoutPergamen.height = (int) (displayPixelsX - displayPixelsY * 0.22f);
		rlpLayoutPergamen.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		headline.setTypeface(tf);
		headline.setTextSize(headlineFontSize);
		LinearLayout.LayoutParams llpHeadline = (LinearLayout.LayoutParams) headline.getLayoutParams();
		llpHeadline.setMargins(0, 0, 0, (int) (displayPixelsY * 0.03f));	
		
		// One listener is shared by all four sliders; it ignores which slider moved and whether
		// the user moved it, and simply recomputes everything.
		SeekBar.OnSeekBarChangeListener sbl = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				updateRandomSettings();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		};
		
		// Line: Islands slider
		content.addView(newText((String) context.getText(R.string.map_random_islands), fontSizeSmall, textColorBlack, null));
		content.addView(newText((String) context.getText(R.string.map_random_islands_in_full), (int)(fontSizeSmall*0.75f), textColorBlack, null));
		
		LinearLayout slidersLayout1st = new LinearLayout(getContext());
		LinearLayout.LayoutParams llpSlider1st;
		seekNumIslands = new SeekBar(context);
		
		llpSlider1st = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpSlider1st.width = (int) (displayPixelsY * 0.65f);
		llpSlider1st.setMargins(0, 0, fontSizeSmall, (int) (displayPixelsY * 0.02f));
		// Positions 0 to 17 map to 4 to 21 islands.
		seekNumIslands.setMax(17);
		seekNumIslands.setProgress(islandsCount);
		seekNumIslands.setLayoutParams(llpSlider1st);
		seekNumIslands.setOnSeekBarChangeListener(sbl);
		
		txtViewIslsCount = newText(String.valueOf(islandsCount), headlineFontSizeSmall, textColorBlack, null);
		slidersLayout1st.addView(seekNumIslands);
		slidersLayout1st.addView(txtViewIslsCount);	
		
		content.addView(slidersLayout1st);
		
		// Forts slider
		content.addView(newText((String) context.getText(R.string.map_random_fortreses), fontSizeSmall, textColorBlack, null));
		
		LinearLayout slidersLayout2nd = new LinearLayout(getContext());
		LinearLayout.LayoutParams llpSlider2nd;
		seekFortsToWin = new SeekBar(context);
		
		llpSlider2nd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpSlider2nd.width = (int) (displayPixelsY * 0.65f);
		llpSlider2nd.setMargins(0, 0, fontSizeSmall, (int) (displayPixelsY * 0.02f));
		// Positions 0 to 18 map to 1 to 19 forts before updateRandomSettings caps them.
		seekFortsToWin.setMax(18);
		seekFortsToWin.setProgress(fortsCount);
		seekFortsToWin.setLayoutParams(llpSlider2nd);
		seekFortsToWin.setOnSeekBarChangeListener(sbl);
		
		txtViewFortsCount = newText(String.valueOf(fortsCount),  headlineFontSizeSmall, textColorBlack, null);
		slidersLayout2nd.addView(seekFortsToWin);
		slidersLayout2nd.addView(txtViewFortsCount);	
		
		content.addView(slidersLayout2nd);
		
		// Opponents slider
		content.addView(newText((String) context.getText(R.string.map_random_opponents), fontSizeSmall, textColorBlack, null));

		LinearLayout slidersLayout3rd = new LinearLayout(getContext());
		LinearLayout.LayoutParams llpSlider3rd;
		seekOpponents = new SeekBar(context);
		
		llpSlider3rd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpSlider3rd.width = (int) (displayPixelsY * 0.65f);
		llpSlider3rd.setMargins(0, 0, fontSizeSmall, (int) (displayPixelsY * 0.02f));
		seekOpponents.setLayoutParams(llpSlider3rd);
		// Opponents range from 0 to 2, which keeps opponentsCount within the cases of both
		// switches in updateRandomSettings.
		seekOpponents.setMax(2);
		seekOpponents.setProgress(opponentsCount);
		seekOpponents.setOnSeekBarChangeListener(sbl);
		
		txtViewOpponentsCount = newText(String.valueOf(opponentsCount),  headlineFontSizeSmall, textColorBlack, null);
		slidersLayout3rd.addView(seekOpponents);
		slidersLayout3rd.addView(txtViewOpponentsCount);	
		
		content.addView(slidersLayout3rd);
		
		// Num big islands slider
		content.addView(newText((String) context.getText(R.string.map_random_big_islands), fontSizeSmall, textColorBlack, null));
		
		LinearLayout slidersLayout4th = new LinearLayout(getContext());
		LinearLayout.LayoutParams llpSlider4th;
		seekNumBigIslands = new SeekBar(context);
		
		llpSlider4th = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpSlider4th.width = (int) (displayPixelsY * 0.65f);
		llpSlider4th.setMargins(0, 0, fontSizeSmall, (int) (displayPixelsY * 0.02f));
		seekNumBigIslands.setLayoutParams(llpSlider4th);
		seekNumBigIslands.setMax(2);
		seekNumBigIslands.setProgress(bigIslsCount);
		seekNumBigIslands.setOnSeekBarChangeListener(sbl);
		
		txtViewBigIslsCount = newText(String.valueOf(bigIslsCount),  headlineFontSizeSmall, textColorBlack, null);
		slidersLayout4th.addView(seekNumBigIslands);
		slidersLayout4th.addView(txtViewBigIslsCount);	
		
		content.addView(slidersLayout4th);
		
		// Check box: Unlimited time
		LinearLayout slidersLayout5th = new LinearLayout(getContext());
		chckgBoxUnlimitedTime = new CheckBox(context);
		chckgBoxUnlimitedTime.setChecked(unlimitedChecked);
		// A click only changes the colours; the day count itself is not recomputed, and
		// getDaysCount checks the box when it is called.
		chckgBoxUnlimitedTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setTextColors();
            }
        });
		slidersLayout5th.addView(chckgBoxUnlimitedTime);
		slidersLayout5th.addView(newText((String) context.getText(R.string.map_random_unlimited_time), fontSizeSmall, textColorBlack, null));
		content.addView(slidersLayout5th);
		
		LinearLayout daysToWinLayout = new LinearLayout(getContext());
		txtViewDaysToWinDescription = newText((String)context.getText(R.string.map_random_days_to_win) + " ", fontSizeSmall, textColorBlack, null);
		daysToWinLayout.addView(txtViewDaysToWinDescription);
		
		// The text set here is only a placeholder; the updateRandomSettings call at the end of
		// this method replaces it with the computed days.
		txtViewDaysToWin = newBoldText(String.valueOf(islandsCount), fontSizeSmall, textColorBlack, null);
		LinearLayout.LayoutParams llpDays;
		
		llpDays = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpDays.width = (int) (displayPixelsY * 0.15f);
		llpDays.setMargins(0, 0, fontSizeSmall, (int) (displayPixelsY * 0.02f));
		txtViewDaysToWin.setLayoutParams(llpDays);
		daysToWinLayout.addView(txtViewDaysToWin);
		
		Button btnRandomMapPlay = new Button(context);
		btnRandomMapPlay.setText(context.getText(R.string.button_play));
		btnRandomMapPlay.setTextSize(fontSizeBig);
		btnRandomMapPlay.setBackgroundResource(R.drawable.button_small);
		
		LinearLayout.LayoutParams bblp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bblp.width = (int) (displayPixelsY * 0.2f);
		bblp.height = buttonHeight;
		btnRandomMapPlay.setLayoutParams(bblp);
		btnRandomMapPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setClickedButton(1);
            }
        });
		daysToWinLayout.addView(btnRandomMapPlay);
		
		content.addView(daysToWinLayout);
		
		
		
		//Set initial views state
		updateRandomSettings();

	}

	@Override
	protected void initObjects() {	
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen);
		pergamen.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The ScrollView lets the settings column scroll when it is taller than the fixed-height
		// parchment.
		ScrollView sw = new ScrollView(context);
		
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
		content.setLayoutParams(rlp);
		
		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_random_headline));
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);
		sw.addView(content);
		pergamen.addView(sw);	
		addView(pergamen);	
	}
	
	/**
	 * Init values of random maps menu
	 */
	public void setValues(int numIslands, int numForts, int numOpponents, int numBigIslands, boolean unlimitedTimeChecked) {
		// This reverses the getters' offsets, so passing back getIslandsCount() and
		// getFortsCount() restores the same slider positions.
		islandsCount    = numIslands-4;
		fortsCount	    = numForts-1;
		opponentsCount  = numOpponents;
		bigIslsCount	= numBigIslands;
		unlimitedChecked = unlimitedTimeChecked;
	}
	
}
