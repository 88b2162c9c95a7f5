/*
 * Builds the game's main menu screen. initObjects stacks five text buttons in a vertical
 * LinearLayout centred in this RelativeLayout, then adds a logo button anchored bottom-left.
 * initDimensions sizes and styles these from displayPixelsY. Four text buttons pass an exit code
 * (1, 2, 3 or 5) to setExitCodeAndExit, while the more-games button and the logo report a number
 * through setClickedButton. initDimensions looks views up by child index, so it relies on the
 * order initObjects adds them in: the button column must be child 0 and the logo child 1.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;

public class LayoutMenuMain extends ViewAbstractRelativeLayout { 
	
	private Typeface tf;
	
	public LayoutMenuMain(Context context) {
		super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The Typeface is loaded once here and kept in tf so initDimensions can apply it to every
		// menu button.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		setBackgroundResource(R.drawable.main_menu_bckg);

	}
	
	@Override
	protected void initDimensions() {
		// Every size comes from displayPixelsY. For example, with 720 px the buttons are 396 x
		// 129, the text is 129 / 3.5 = 36 px and the padding is 14 px.
		int buttonWidth	 = (int) (displayPixelsY * 0.55f);
		int buttonHeight = (int) (displayPixelsY * 0.18f);
		int fontSize	 = (int) (buttonHeight / 3.5f);
		int paddingBig	 = (int) (displayPixelsY * 0.02f);
		setPadding(paddingBig, paddingBig, paddingBig, paddingBig);
		
		// The bound 5 matches the number of buttons initObjects puts in the column; indices 0 to 4
		// must all be Buttons or the cast fails.
		for (int i = 0; i < 5; i++) {
			Button btn = (Button) ((LinearLayout) getChildAt(0)).getChildAt(i);
			btn.setBackgroundResource(R.drawable.button_mid);
			btn.setTypeface(tf);
			// The size is given in raw pixels so it tracks the pixel-based button height rather
			// than being scaled again as sp.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			ViewGroup.LayoutParams lp = btn.getLayoutParams();
			lp.width  = buttonWidth;
			lp.height = buttonHeight;
			btn.setLayoutParams(lp);		
		}
		
		// The logo is sized from the same axis: with 720 px it becomes 216 x 108.
		Button btnWeldetec = (Button) getChildAt(1);
		ViewGroup.LayoutParams lp = btnWeldetec.getLayoutParams();
		lp.width  = (int) (displayPixelsY * 0.3f);
		lp.height = (int) (displayPixelsY * 0.15f);
	
	}

	@Override
	protected void initObjects() {
		
		LinearLayout buttonsLayout = new LinearLayout(context);
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);
		// Wrap-content plus CENTER_IN_PARENT keeps the button column in the middle of the screen
		// whatever size initDimensions later gives the buttons.
		RelativeLayout.LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
		buttonsLayout.setLayoutParams(rlp);
		
		Button btnMapPlay = new Button(context);
		btnMapPlay.setText(context.getText(R.string.main_menu_play_map));	
        btnMapPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setExitCodeAndExit(1);
            }
        });
        buttonsLayout.addView(btnMapPlay);

		Button btnRandomPlay = new Button(context);
		btnRandomPlay.setText(context.getText(R.string.main_menu_random_map));	
		btnRandomPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setExitCodeAndExit(2);
            }
        });
		buttonsLayout.addView(btnRandomPlay);
		
        Button btnCampaignPlay = new Button(context);
		btnCampaignPlay.setText(context.getText(R.string.main_menu_play_campaign));	
        btnCampaignPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setExitCodeAndExit(3);
            }
        });
        buttonsLayout.addView(btnCampaignPlay);

		Button btnMoreGames = new Button(context);
		btnMoreGames.setText(context.getText(R.string.main_menu_more_games));		
        // Unlike the other text buttons, this one reports a clicked-button number instead of an
        // exit code.
        View.OnClickListener oclBtnMoreGames = new View.OnClickListener() {
            public void onClick(View v) {
            	setClickedButton(5);   	
            }
        };
        btnMoreGames.setOnClickListener(oclBtnMoreGames);
        buttonsLayout.addView(btnMoreGames);
        
		Button btnExit = new Button(context);
		btnExit.setText(context.getText(R.string.main_menu_exit));	
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setExitCodeAndExit(5);
            }
        });
        buttonsLayout.addView(btnExit);
        // Adding the column before the logo makes it child 0 and the logo child 1, which is what
        // initDimensions expects.
        addView(buttonsLayout);
        
		Button btnWeldetecLogo = new Button(context);
		btnWeldetecLogo.setBackgroundResource(R.drawable.button_weldetec);
		RelativeLayout.LayoutParams bblp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bblp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bblp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);	
		btnWeldetecLogo.setLayoutParams(bblp);
		btnWeldetecLogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setClickedButton(1);
            }
        });		
		addView(btnWeldetecLogo);
	}
}
