/*
 * Campaign map selection drawn with GL objects. initGlObjects adds a shield button for each
 * unlocked map, with a bitmap chosen by the map's best time, and a sign for each won map.
 * Unlocking follows the best times read from maps, so setMaps must be called before initGlObjects.
 * doMainAction makes the selected shield pulse. Tapping a shield selects it and raises global
 * action 1, after which the owner can read getSelectedMap.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;
import com.weldetec.gameframeworkseaempire.GlObjectButton;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;

import java.util.ArrayList;

public class ViewCampaignSelect extends GlViewAbstract
{
	@Override
	protected void doMainAction(int frameTimeLength) 
	{
		// The scale swings between about 0.933 and 1.067 as timeCounter advances, since sin(t/5)
		// repeats every 10π, or about 31.4 counts.
		float scaleFactor = (float)(1.0 + (Math.sin((float)this.timeCounter / 5.0f))/ 15.0);
		this.shields.get(this.shieldSelected).setScale(scaleFactor, scaleFactor, 1.0f);	
	}

	@Override
	protected void doStartAnimation(int frameTimeLength) 
	{
		// There is no intro animation: the view goes straight to the working state.
		this.setViewStatus(VIEW_STATE_WORKING);	
	}

	private ArrayList<GlObjectButton> shields;
	private Maps maps;
	
	/**
	 * Both are -1 until initGlObjects. lastWonMap is the index of the last map counted as won, and
	 * shieldSelected is an index into shields.
	 */
	private int lastWonMap = -1;
	private int shieldSelected = -1;
	public boolean clickable = true;
	
	public int getSelectedMap()
	{
		// Returns 0 while nothing is selected.
		if (this.shieldSelected >= 0)
			return this.shieldSelected;
		else
			return 0;
	}

	public ViewCampaignSelect(Context context) 
	{
		super(context);
	}

	public ViewCampaignSelect(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public void setMaps(Maps maps)
	{
		this.maps = maps;
	}
	
	@Override
	public void initGlObjects() 
	{
		// BUXTONY	
		this.shields = new ArrayList<GlObjectButton>();
		float [][] xy = new float [][]
		{
			{0.600f, -0.800f},
			{0.430f, -0.440f},
			{0.600f, -0.050f},
			{0.170f, -0.150f},
			{0.020f, -0.480f},
			{-0.090f, -0.850f},
			{-0.550f, -0.820f},
			{-0.620f, -0.210f},
			{-0.240f, 0.050f},
			{-0.600f, 0.300f},
			{0.000f, 0.330f},
			{0.470f, 0.600f}
		};
		
		for (int i = 0; i < xy.length; i++)
		{
			// lastWonMap becomes the highest map whose best time is within its easy limit.
			if (this.maps.getBestPlayedTime(i) <= this.maps.getMapObjectives(i).getDaysToWinEasy())
				this.lastWonMap = i;

			// A shield is made only for maps up to one past the last won map; with maps 0 to 2
			// won, shields are made for maps 0 to 3.
			if (this.lastWonMap + 1 >= i)
			{
				GlObjectButton shield = new GlObjectButton();
				
				
				int [] shieldBitmaps;
				// Bitmap by best time: 5 within the hard limit, 4 within normal, 3 within easy, 2
				// otherwise.
				if (this.maps.getBestPlayedTime(i) <= this.maps.getMapObjectives(i).getDaysToWinHard())
					shieldBitmaps = new int[] {5, 5};
				else if (this.maps.getBestPlayedTime(i) <= this.maps.getMapObjectives(i).getDaysToWinNormal())
					shieldBitmaps = new int[] {4, 4};
				else if (this.maps.getBestPlayedTime(i) <= this.maps.getMapObjectives(i).getDaysToWinEasy())
					shieldBitmaps = new int[] {3, 3};
				else
					shieldBitmaps = new int[] {2, 2};
					
				shield.setUsedBitmaps(shieldBitmaps);
				shield.setDimensions2D(0.25f, 0.25f);
				shield.setPosX(xy[i][0]);
				shield.setPosY(xy[i][1]);
				
				this.shields.add(shield);
			}
		}
		
		// Shields are added to glObjects ahead of the signs, and the map after the last won one is
		// then selected, capped at 11, the last of the twelve positions.
		this.glObjects.addAll(this.shields);
		// BUXTONY
		
		if (this.lastWonMap >= 11)
			this.shieldSelected = 11;
		else
			this.shieldSelected = this.lastWonMap + 1;

		Log.d("LAST MAP", "" + this.shieldSelected);
	
		
		// znaky
		float [][] signs = new float[][]
		{
			{0.580f, -0.570f, 0.000f, 0.12f, 0.15f}, // sun
			{0.450f, -0.215f, 0.000f, 0.12f, 0.15f},   // moo
			{0.380f, -0.080f, 20.000f, 0.25f, 0.1f},   // cardinal
			{0.180f, -0.370f, 180.000f, 0.11f, 0.11f},   // cancer
			{0.000f, -0.650f, 180.000f, 0.11f, 0.11f},   // capricornus
			{-0.320f, -0.820f, 0.000f, 0.25f, 0.1f},   // alb cup
			{-0.550f, -0.550f, 275.000f, 0.23f, 0.1f},   // leo
			{-0.430f, -0.050f, 200.000f, 0.23f, 0.1f},   // neptun
			{-0.460f, 0.120f, 90.000f, 0.15f, 0.15f},   // earth
			{-0.300f, 0.320f, 180.000f, 0.35f, 0.11f},   // alb sh
			{0.250f, 0.490f, 210.000f, 0.30f, 0.11f},   // alb fl

		};
		
		// Bitmap index for each sign, parallel to the rows of signs.
		int [] bitmap = new int[]
		{
			6, 6, 7, 6, 6, 7, 7, 7, 6, 7, 7
		};
		
		// There are eleven signs, so lastWonMap is cut to 10 before drawing them.
		if (this.lastWonMap >= 11)
			this.lastWonMap = 10;
		
		// One sign is drawn for each map from 0 to lastWonMap, so lastWonMap 3 draws four signs.
		for (int i = 0; i <= this.lastWonMap; i++)
		{
			GlObjectBitmap glSign = new GlObjectBitmap();

			glSign.setUsedBitmaps(new int []{bitmap[i]});
			glSign.setDimensions2D(signs[i][3], signs[i][4]);
			glSign.setPosX(signs[i][0]);
			glSign.setPosY(signs[i][1]);
			glSign.setRotZ(signs[i][2]);
			
			if (i == 1|| i == 3|| i == 4|| i == 8)
				glSign.setTextureMapping(-1.0f, 1.0f);
		
			this.glObjects.add(glSign);
		}
		// znaky
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Touches are handled only while clickable, yet every event returns true and so is
		// consumed.
		if (this.clickable == true)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				this.buttonPress = 1;
			
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				this.buttonPress = 0;
		
				// shields
				for (int i = 0; i < this.shields.size(); i++)
				{
					// Each shield tests the point where the finger was lifted; if several report a
					// hit, the last one stays selected.
					this.shields.get(i).setClickedCoords((int)event.getX(), (int)event.getY());
					if (this.shields.get(i).getClickedState() == true)
					{
						this.shieldSelected = i;
						
						// Action 1 tells the owner a shield was picked. All scales are reset
						// because doMainAction scales only the selected shield, which would leave
						// the old one stuck at its last size.
						this.addGlobalAction(1);
						
						// reset the scale of all buttons
						for (int k = 0; k < this.shields.size(); k++)
							this.shields.get(k).setScale(1.0f, 1.0f, 1.0f);
					}
				}
			}
		}
		return true;
	}
}
