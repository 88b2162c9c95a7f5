/*
 * Turns pixel-space touch coordinates into a pressed state shown by bitmap 1, and bitmap 0
 * otherwise. The press sound soundIds[0] and release sound soundIds[1] are queued only when the
 * state changes.
 */
package com.weldetec.gameframeworkseaempire;

public class GlObjectButton extends GlObjectBitmap
{
	private Boolean clicked = false;
	
	public Boolean getClickedState()
	{
		return clicked;
	}
	
	public void setClickedCoords(int clickX, int clickY)
	{
		if( this.getPixelObjectRect().contains(clickX, clickY) )
		{
			if( clicked == false && soundIds != null && soundIds.length > 0 )
				soundToPlay = soundIds[0];
			clicked = true;
			setCurrentBitmap(1);
		}
		else
		{
			if( clicked == true && soundIds != null && soundIds.length > 1 )
				soundToPlay = soundIds[1];
			clicked = false;
			setCurrentBitmap(0);
		}
	}
}
