package com.weldetec.gameframeworkseaempire;

import javax.microedition.khronos.opengles.GL10;

public class GlObjectBackground extends GlObjectAbstract
{
	// clears the screen with the object color, draws no mesh
	
	@Override
	public void doDraw(GL10 gl)
	{
        // Alpha is forced to 1 so the clear is always opaque. Object state and transparency are
        // ignored.
        gl.glClearColor(color[0], color[1], color[2], 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
