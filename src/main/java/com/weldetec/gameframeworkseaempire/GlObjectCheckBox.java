/*
 * Keeps a ticked state, shown as bitmap 1 when ticked and 0 when not, and a separate pressed state
 * taken from pixel touch coordinates. setClickedCoords only tracks presses, queuing soundIds[0] or
 * soundIds[1] when the state changes.
 */
package com.weldetec.gameframeworkseaempire;

public class GlObjectCheckBox extends GlObjectBitmap
{
	private Boolean clicked = false;
	private Boolean checked = false;

	public Boolean getChecked()
	{
		return checked;
	}
	
	public Boolean getClickedState()
	{
		return clicked;
	}

	/**
	 * Clearing clicked here means a later touch outside the box queues no release sound.
	 */
	public void invertState()
	{
		if( checked == true )
		{
			checked = false;
			
			// load unticked bitmap
			setCurrentBitmap(0);
		}
		else
		{
			checked = true;

			// load ticked bitmap
			setCurrentBitmap(1);
		}
		
		clicked = false;
	}
	
	public void setChecked(Boolean checkedVal)
	{
		checked = checkedVal;
		
		if( checked )
		{
			// load ticked bitmap
			setCurrentBitmap(1);
		}
		else
		{
			// load unticked bitmap
			setCurrentBitmap(0);
		}
	}
	
	public void setClickedCoords(int clickX, int clickY)
	{
		if( this.getPixelObjectRect().contains(clickX, clickY) )
		{
			if( clicked == false && soundIds != null && soundIds.length > 0 )
				soundToPlay = soundIds[0];
			
			clicked = true;
		}
		else
		{
			if( clicked == true && soundIds != null && soundIds.length > 1 )
				soundToPlay = soundIds[1];
			clicked = false;
		}
	}
}
