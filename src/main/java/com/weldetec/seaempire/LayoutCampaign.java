/*
 * Campaign selection screen. A ViewCampaignSelect fills the layout, headline texts sit at the top,
 * and a pergamen panel shows either one map's info (description, difficulty toggles, objectives)
 * or the campaign intro text. The superclass constructor calls initObjects to build the view tree.
 * initDimensions runs from setScreenDimensions: it sizes that tree, fills the texts and difficulty
 * row, and sets viewInitialised, which gates doAllActions. setMaps must come before
 * initDimensions, which hands maps to campaignView. Pergamen children are reached by position (0
 * headline, 1 scroll, 2 accept/close row, 3 continue button), so reordering the addView calls in
 * initObjects breaks the casts.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.gameframeworkseaempire.GlViewRenderer;
import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;
import com.weldetec.seaempire.units.MapLevel;

public class LayoutCampaign extends ViewAbstractRelativeLayout {
	/**
	 * Java runs field initializers after the superclass constructor returns, so these are assigned
	 * after initObjects has already run. Fields that initObjects sets must therefore have no
	 * initializer, or the initializer would overwrite them.
	 */
	private boolean viewInitialised = false;
	/**
	 * Count of consecutive cycles in which campaignView reported no work. It is passed back to
	 * campaignView each cycle.
	 */
	protected int missedCycles = 0;

	private ViewCampaignSelect campaignView;
	private LinearLayout headlineTexts;
	private LinearLayout pergamen;
	private LinearLayout mapInfo;
	private LinearLayout textStart;
	private TextView headline;
	public boolean canPlay = true;
	ToggleButton butEasy;
	ToggleButton butNormal;
	ToggleButton butHard;

	private int buttonHeight;
	private int textColor;

	private Typeface tf;

	private Maps maps;

	/**
	 * Selects which section showPergamenInfo reveals.
	 */
	private int showInfo = -1; // -1 no info shown, 1 for map info, 2 for
								// campaign info
	public boolean gameEnded = false;

	private LinearLayout content;
	private int difficulty;

	public LayoutCampaign(Context context) {
		super(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		// tf is assigned here, after initObjects has run, so it is still null during initObjects.
		// It is first used in initDimensions.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");

	}

	public int getCurrentShowedPergamen() {
		return showInfo;
	}

	public int getSelectedDifficulty() {
		return difficulty;
	}

	public int getSelectedLevel() {
		return campaignView.getSelectedMap();
	}

	
	@Override
	protected void doAllActions() {

		// Nothing runs until initDimensions has built and sized the children.
		if (viewInitialised) {
			// count cycles in which the view did nothing, unless it is paused
			if (campaignView.doAllActions(missedCycles)) {
				missedCycles = 0;
			} else {
				if (!campaignView.isViewPaused())
					missedCycles++;
			}
			// The actions are copied and the list cleared before they are handled, so each one is
			// processed exactly once.
			Object[] actions = campaignView.getGloabalActions().toArray();
			campaignView.clearCalledGlobalActionsId();
			for (int i = 0; i < actions.length; i++) {
				switch ((Integer) actions[i]) {

				case 1: // map selected
					// Map 0 shows the campaign intro (2). Any other map shows map info (1). The
					// owner is then asked through action 300 to show the pergamen.
					if (campaignView.getSelectedMap() == 0) {
						showInfo = 2;
					} else {
						showInfo = 1;
					}
					addGlobalAction(300); // show pergamen
					break;

				}
			}
			// Drawing happens only after the actions are handled, and only when campaignView
			// reports it is ready.
			if (campaignView.getReadyForRender())
				campaignView.doDraw();
		}
	}

	public int getSelectedMapId() {
		return campaignView.getSelectedMap();
	}

	public int getShowedInfo() {
		return showInfo;
	}

	public void hidePergamen() {
		// showInfo resets to -1 only when the panel was actually visible.
		if (pergamen.getVisibility() == View.VISIBLE) {
			pergamen.setVisibility(View.GONE);
			showInfo = -1;
		}

	}

	@Override
	protected void initDimensions() {
		// Every size below comes from DisplaySizes, which is built from the device display
		// metrics.
		final DisplaySizes ds = new DisplaySizes(getContext().getResources()
				.getDisplayMetrics());
		int fontSizeBasic = ds.fontSizeBasic;
		int fontSizeLarge = ds.FontSizeBigger;

		int headlineFontSize = ds.headlineFontSize;

		int headlineFontSizeSmall = ds.headlineFontSizeSmall;
		int padding = ds.padding;
		this.buttonHeight = ds.buttonHeight;
		int iconSize = ds.iconSize;
		// headline texts
		headlineTexts.setPadding(iconSize / 2, iconSize / 2, iconSize / 2,
				iconSize / 2);
		headlineTexts.addView(newText(
				context.getString(R.string.campaign_select_headline) + " ",
				headlineFontSize, textColor, tf));
		headlineTexts.addView(newText(
				context.getString(R.string.campaign_select_text) + " ",
				fontSizeBasic, textColor, null));

		// The renderer and the start-animation state are set on campaignView here, once the maps
		// are known.
		campaignView.setMaps(maps);
		campaignView.setRenderer(new GlViewRenderer());
		campaignView.setViewStatus(GlViewAbstract.VIEW_STATE_START_ANIMATION);
		// pergamen
		float percTopSpace = 0.2f;
		// The top margin is 20% of displayPixelsY. For example, 1000 gives 200. With
		// displayPixelsX 1600, the panel height is then 1400.
		int pergamenMargin = (int) (displayPixelsY * percTopSpace);
		pergamen.setPadding(padding, (int) (padding * 0.6f), padding, 0);
		// The cast holds because initObjects gave pergamen RelativeLayout parameters. A rule value
		// of -1 means RelativeLayout.TRUE.
		LayoutParams params = (LayoutParams) pergamen.getLayoutParams();
		params.topMargin = pergamenMargin;
		params.height = displayPixelsX - pergamenMargin;
		params.addRule(ALIGN_PARENT_TOP, -1);

		pergamen.setVisibility(View.GONE);

		// info
		headline.setTextSize(headlineFontSizeSmall);
		headline.setTypeface(tf);
		// scrollview fills the pergamen minus margin, padding and button row
		((ScrollView) pergamen.getChildAt(1)).getLayoutParams().height = (int) (displayPixelsX
				- pergamenMargin - padding * 2 - buttonHeight);

		// button row for accept and close buttons
		LinearLayout buttonHor = (LinearLayout) pergamen.getChildAt(2);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each of the two buttons takes half the width left after side padding. For example, (1000
		// - 2*20) / 2 = 480.
		buttonParams.width = (displayPixelsY - padding * 2) / 2;
		((Button) buttonHor.getChildAt(0)).setLayoutParams(buttonParams);

		LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams2.width = (displayPixelsY - padding * 2) / 2;
		((Button) buttonHor.getChildAt(1)).setLayoutParams(buttonParams2);

		// mapInfo child 0. updateMapInfo later replaces this text with the map description.
		mapInfo.addView(newText("Campign description", fontSizeBasic,
				textColor, null));

		// Three toggles share the row. With 1000 and padding 20, each is 320 wide with a left
		// padding of 80.
		int difficultyButtonWidth = (displayPixelsY - padding * 2) / 3;

		// start difficulty button rows and texts
		LinearLayout difficultyRow = new LinearLayout(context);
		difficultyRow.setPadding(0, iconSize / 3, 0, iconSize / 3);
		LinearLayout.LayoutParams paramsDifficultyRow = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		difficultyRow.setLayoutParams(paramsDifficultyRow);
		
		//// easy ////
		butEasy = new ToggleButton(context);
		butEasy.setBackgroundResource(R.drawable.togglebutton_small_easy);
		butEasy.setTextOn(context.getString(R.string.button_difficulty_easy));
		butEasy.setTextOff(context.getString(R.string.button_difficulty_easy));
		butEasy.setTextSize(fontSizeBasic);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.width = difficultyButtonWidth;
		params2.height = buttonHeight;

		butEasy.setLayoutParams(params2);

		butEasy.setPadding(difficultyButtonWidth / 4, 0, 0, 0);
		butEasy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle only records difficulty and queues 303. The checked states of all
				// three are resynced only when updateDifficultyButtons runs.
				addGlobalAction(303); // difficulty changed, update info
				difficulty = 0;
			}
		});
		difficultyRow.addView(butEasy);
		
		//// normal ////
		butNormal = new ToggleButton(context);
		butNormal.setBackgroundResource(R.drawable.togglebutton_small_normal);
		butNormal.setTextOn(context.getString(R.string.button_difficulty_normal));
		butNormal.setTextOff(context.getString(R.string.button_difficulty_normal));
		butNormal.setTextSize(fontSizeBasic);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.width = difficultyButtonWidth;
		params3.height = buttonHeight;

		butNormal.setLayoutParams(params3);

		butNormal.setPadding(difficultyButtonWidth / 4, 0, 0, 0);
		butNormal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addGlobalAction(303); // difficulty changed, update info
				difficulty = 1;
			}
		});
		difficultyRow.addView(butNormal);
		
		//// hard ////
		butHard = new ToggleButton(context);
		butHard.setBackgroundResource(R.drawable.togglebutton_small_hard);
		butHard.setTextOn(context.getString(R.string.button_difficulty_hard));
		butHard.setTextOff(context.getString(R.string.button_difficulty_hard));
		butHard.setTextSize(fontSizeBasic);

		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.width = difficultyButtonWidth;
		params4.height = buttonHeight;

		butHard.setLayoutParams(params4);

		butHard.setPadding(difficultyButtonWidth / 4, 0, 0, 0);
		butHard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addGlobalAction(303); // difficulty changed, update info
				difficulty = 2;
			}
		});
		difficultyRow.addView(butHard);

		// The difficulty row becomes mapInfo child 1, and the objectives headline below becomes
		// child 2.
		mapInfo.addView(difficultyRow);

		mapInfo.addView(newText(
				context.getString(R.string.campaign_mission_objectives),
				fontSizeLarge, textColor, tf));

		LinearLayout objectiveTexts = new LinearLayout(context);
		objectiveTexts.setOrientation(LinearLayout.VERTICAL);

		LinearLayout row4 = new LinearLayout(context);
		row4.setPadding(0, iconSize / 2, 0, 0);
		LinearLayout.LayoutParams paramsObjectiveText4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		row4.setLayoutParams(paramsObjectiveText4);

		row4.addView(newText(
				context.getString(R.string.objectives_text_part1) + " ",
				fontSizeBasic, textColor, null));
		row4.addView(newBoldText("0", fontSizeBasic, textColor, null));
		row4.addView(newText(
				" " + context.getString(R.string.objectives_text_part2),
				fontSizeBasic, textColor, null));
		objectiveTexts.addView(row4);

		LinearLayout row1 = new LinearLayout(context);

		ImageView objective1 = new ImageView(context);
		LinearLayout.LayoutParams paramsObjective1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsObjective1.width = (int) (iconSize * 0.75f);
		paramsObjective1.height = (int) (iconSize * 0.75f);
		objective1.setLayoutParams(paramsObjective1);
		objective1.setBackgroundResource(R.drawable.objective);
		row1.addView(objective1);
		row1.addView(newText(" Objective 1", fontSizeBasic, textColor, null));

		objectiveTexts.addView(row1);

		LinearLayout row2 = new LinearLayout(context);

		ImageView objective2 = new ImageView(context);
		LinearLayout.LayoutParams paramsObjective2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsObjective2.width = (int) (iconSize * 0.75f);
		paramsObjective2.height = (int) (iconSize * 0.75f);
		objective2.setLayoutParams(paramsObjective2);
		objective2.setBackgroundResource(R.drawable.objective);
		row2.addView(objective2);
		row2.addView(newText(" Objective 2", fontSizeBasic, textColor, null));

		objectiveTexts.addView(row2);

		// objectiveTexts is mapInfo child 3, the layout that updateDifficultyButtons passes to
		// updateObjectivesInLayout.
		mapInfo.addView(objectiveTexts);

		textStart.addView(newText(context.getString(R.string.campaign0_text),
				fontSizeBasic, textColor, null));

		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(0))
				.setTextSize(fontSizeBasic);
		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(0))
				.getLayoutParams().height = buttonHeight;
		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(0))
				.getLayoutParams().width = (displayPixelsY - padding * 2) / 2;

		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(1))
				.setTextSize(fontSizeBasic);
		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(1))
				.getLayoutParams().height = buttonHeight;
		((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(1))
				.getLayoutParams().width = (displayPixelsY - padding * 2) / 2;

		((Button) pergamen.getChildAt(3)).setTextSize(fontSizeBasic);
		((Button) pergamen.getChildAt(3)).getLayoutParams().height = buttonHeight;

		// Set last, so doAllActions never touches a partly configured tree.
		viewInitialised = true;
	}

	@Override
	protected void initObjects() {
		// Builds the view tree only. Sizes and most texts are applied later in initDimensions,
		// once the screen dimensions are known.
		textColor = getResources().getColor(R.color.pergamen_text);

		// campaign bg view
		campaignView = new ViewCampaignSelect(context);
		campaignView.setXmlIdConfig(R.xml.view_campaign_select);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Children are added in order, so headlineTexts and then pergamen draw above campaignView.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		campaignView.setLayoutParams(params);

		this.addView(campaignView);

		// headline texts
		headlineTexts = new LinearLayout(context);
		headlineTexts.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		headlineTexts.setLayoutParams(params2);

		this.addView(headlineTexts);

		// pergamen for infotexts
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen_campaign);

		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pergamen.setLayoutParams(params3);

		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_single_headline));
		headline.setTextColor(getResources().getColor(
				R.color.pergamen_text_grey));

		pergamen.addView(headline);

		ScrollView scroll = new ScrollView(context);

		// The content column holds mapInfo and then textStart. showPergamenInfo shows at most one
		// of them.
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		LayoutParams paramsContent = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsContent.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		content.setLayoutParams(paramsContent);

		mapInfo = new LinearLayout(context);
		mapInfo.setOrientation(LinearLayout.VERTICAL);
		content.addView(mapInfo);

		textStart = new LinearLayout(context);
		textStart.setOrientation(LinearLayout.VERTICAL);
		content.addView(textStart);

		scroll.addView(content);
		pergamen.addView(scroll);

		LinearLayout row = new LinearLayout(context);
		Button buttonAccept = new Button(context);
		buttonAccept.setText(context
				.getString(R.string.campaign_menu_accept));
		buttonAccept.setBackgroundResource(R.drawable.button_mid);
		buttonAccept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accept reports button 1 through the clicked-button state rather than an action.
				setClickedButton(1);
			}
		});
		row.addView(buttonAccept);

		Button buttonBack = new Button(context);
		buttonBack.setText(context.getString(R.string.button_close));
		buttonBack.setBackgroundResource(R.drawable.button_mid);
		buttonBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close queues 301 for the owner.
				addGlobalAction(301);
			}
		});
		row.addView(buttonBack);
		pergamen.addView(row);

		Button buttonContinue = new Button(context);
		buttonContinue.setText(context.getString(R.string.button_continue));
		buttonContinue.setBackgroundResource(R.drawable.button_large);

		buttonContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Continue switches the panel from the intro to map info and asks again for it to
				// be shown.
				showInfo = 1;
				addGlobalAction(300); // show pergamen
			}
		});
		pergamen.addView(buttonContinue);

		this.addView(pergamen);

	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
		
	}

	public void setMaps(Maps maps) {
		this.maps = maps;
		
	}

	public void showPergamenInfo() {
		// Every optional section is hidden first, then only the one matching showInfo is revealed.
		// For -1 or any other value, the panel opens with just the headline and an empty scroll
		// area.
		mapInfo.setVisibility(View.GONE);
		textStart.setVisibility(View.GONE);
		pergamen.getChildAt(2).setVisibility(View.GONE);
		pergamen.getChildAt(3).setVisibility(View.GONE);

		switch (showInfo) {
		case 1:
			// updateMapInfo also sets the headline to the map name. The intro case sets its own
			// headline instead.
			updateMapInfo();
			mapInfo.setVisibility(View.VISIBLE);

			pergamen.getChildAt(2).setVisibility(View.VISIBLE);
			break;
		case 2:
			textStart.setVisibility(View.VISIBLE);
			headline.setText(context
					.getString(R.string.campaign0_headline));
			pergamen.getChildAt(3).setVisibility(View.VISIBLE);
			break;
		}

		pergamen.setVisibility(View.VISIBLE);

	}

	public void updateDifficultyButtons() {
		butEasy.setChecked(false);
		butNormal.setChecked(false);
		butHard.setChecked(false);
		
		// 0 checks easy and 1 checks normal. Any other value, including a negative one, checks
		// hard.
		switch(difficulty){
		case 0: butEasy.setChecked(true); break;
		case 1: butNormal.setChecked(true); break;
		default: butHard.setChecked(true); break;
		}
		
		
		// update the objective info
		maps.getMapObjectives(campaignView.getSelectedMap()).updateDaysDifficulty(
				difficulty);
		MapLevel map = maps.getMap(campaignView.getSelectedMap());
		map.objectives.updateObjectivesInLayout(
				(LinearLayout) mapInfo.getChildAt(3), context, map);

	}

	public void updateMapInfo() {
		// update mapinfo
		MapLevel map = maps.getMap(campaignView.getSelectedMap());
		headline.setText(map.getMapName());

		// update description
		TextView d = (TextView) mapInfo.getChildAt(0);
		// mapInfo child 0 is the description text added in initDimensions.
		d.setText(map.getDescription());

		updateDifficultyButtons();
		

		// map 7 can only be played once at least 5 maps were won within the
		// days for hard mode
		canPlay = true;
		// Example: if the best time is within the hard-mode day limit on only 4 maps, the count
		// stays below 5 and the accept button is disabled. The loop counts every map, including
		// map 7 itself.
		if (map.getMapId() == 7) {
			int timesBeatenHardMode = 0;
			for (int i = 0; i < maps.getMapsCount(); i++) {
				if (maps.getBestPlayedTime(i) <= maps.getMapObjectives(i).getDaysToWinHard()) {
					timesBeatenHardMode += 1;
				}
			}
			if (timesBeatenHardMode < 5) {
				canPlay = false;
			}
		}
		
		if (canPlay) {
			((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(0))
					.setEnabled(true);
		} else {
			((Button) ((LinearLayout) pergamen.getChildAt(2)).getChildAt(0))
					.setEnabled(false);
		}
	}

}
