/*
 * Builds the more-games screen: a parchment panel stacking a headline, a description text, a
 * scrolling column of three promo banners and a Close button. initObjects creates the views in
 * that order and initDimensions sizes them afterwards, finding the Close button by its position in
 * the panel, so initObjects must run first and the child order must stay as it is. Every click is
 * reported through setClickedButton: 1 for Close, and 4, 3 and 2 for the banners from top to
 * bottom.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMoreGames extends ViewAbstractRelativeLayout {
	
	// Views
	private LinearLayout pergamen;
	private TextView headline;
	private TextView textDescription;
	private LinearLayout content;
	private Typeface tf;
	
	/**
	 * Constructor
	 * @param context
	 */
	public LayoutMoreGames(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT));
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		
		setBackgroundResource(R.drawable.main_menu_bckg);
	}

	@Override
	protected void initDimensions() {
		DisplaySizes ds = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = ds.fontSizeBasic;
		int headlineFontSize = ds.headlineFontSize;
		int padding = ds.padding;
		int buttonHeight = ds.buttonHeight;
		
		// Width shared by the banners and the Close button: displayPixelsY less both side
		// paddings, e.g. 480 - 2 × 20 = 440 px.
		int buttonWidth = displayPixelsY-(padding*2);
		
		// Padding
		pergamen.setPadding(padding, (int)(padding*0.6f), padding, padding);
		
		// Pergamen
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pergamen.getLayoutParams();
		// Uses the same height formula as the map selection screen, so both parchment panels line
		// up at the bottom.
		params.height = (int) (displayPixelsX - (displayPixelsY*0.22f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		// Headline
		headline.setTypeface(tf);
		headline.setTextSize(headlineFontSize);
		LinearLayout.LayoutParams pobj = (LinearLayout.LayoutParams) headline.getLayoutParams();
		// Only a small gap below the headline, because the description follows it; the larger 3%
		// gap below the description separates the text from the banners.
		pobj.setMargins(0, 0, 0, (int)(displayPixelsY*0.01f));
		
		// List Description
		textDescription.setTextSize(fontSizeBasic);
		pobj = (LinearLayout.LayoutParams) textDescription.getLayoutParams();
		pobj.setMargins(0, 0, 0, (int)(displayPixelsY*0.03f));
		
		// Content
		for (int i=0; i < content.getChildCount(); i++) {
			// Every banner gets buttonWidth and half of it as height, a 2:1 box such as 440 × 220
			// px, with half a padding below; the image is set as a background, so it is stretched
			// to fill this box.
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.FILL_PARENT);
			contentParams.width = buttonWidth;
			contentParams.height = buttonWidth/2;
			contentParams.setMargins(0, 0, 0, padding/2);
			content.getChildAt(i).setLayoutParams(contentParams);
		}
			
		// Close button
		Button btnClose  = (Button) pergamen.getChildAt(3);
		btnClose.setTextSize(fontSizeBasic);
		// Changes the params the button received when it was added to the panel, so no
		// setLayoutParams call follows.
		ViewGroup.LayoutParams llParams = btnClose.getLayoutParams();
		llParams.width = buttonWidth;
		llParams.height = buttonHeight;

	}

	@Override
	protected void initObjects() {
		// Pergamen
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen);
		
		// Width wraps its content here, unlike the map selection panel, so the panel is as wide as
		// its widest child, the banners or the button.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		pergamen.setLayoutParams(params);
	
		// Headline
		headline = new TextView(context);
		headline.setText(context.getText(R.string.more_games_headline));
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);
		
		textDescription = new TextView(context);
		textDescription.setText(context.getText(R.string.more_games_text));
		textDescription.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(textDescription);
		
		// Scroll Area
		ScrollView sv = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		sv.addView(content);
		
		// Promo banner (se3)
		ImageView ivSE3 = new ImageView(context);
		ivSE3.setBackgroundResource(R.drawable.banner_promo_se3);
		ivSE3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setClickedButton(4);
			}
		});
		content.addView(ivSE3);
		
		// Promo banner (sc)
		ImageView ivSC = new ImageView(context);
		ivSC.setBackgroundResource(R.drawable.banner_promo_sc);
		ivSC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setClickedButton(3);
			}
		});
		content.addView(ivSC);
		
		// Promo banner (sewl)
		ImageView ivSEWL = new ImageView(context);
		ivSEWL.setBackgroundResource(R.drawable.banner_promo_sewl);
		ivSEWL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setClickedButton(2);
			}
		});
		content.addView(ivSEWL);
		
		// Add scrollview to parent
		pergamen.addView(sv);
		
		// Close button
		Button btnClose  = new Button(context);
		btnClose.setText(context.getText(R.string.button_close));
		btnClose.setBackgroundResource(R.drawable.button_large);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setClickedButton(1); // one hand over clicked button-view, just set an identifier
			}
		});
		pergamen.addView(btnClose);
		
		
		// Add all to layout
		addView(pergamen);
	}

}
