/*
 * Pairs a SeaEmpire activity with a Button, both kept as final references.
 */
package com.weldetec.seaempire;

import android.widget.Button;

class SeaEmpireButtonHolder 
{
	final SeaEmpire empire;
	private final Button button;
	
	SeaEmpireButtonHolder(SeaEmpire empire, Button button)
    {
		this.empire = empire;
		this.button = button;
    }
}
