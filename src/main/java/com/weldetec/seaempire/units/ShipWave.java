package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class represents the shipwake for moving ships
 *
 */
public class ShipWave extends GlObjectBitmap{
	
	private float phase = 1.0f;
	
	@Override
	public void doDraw(GL10 gl) {
		if( objectState >= OBJECT_STATE_INIT_DONE && objectState < OBJECT_STATE_DESTROYING_DONE ) { // wave hidden at state == 0 and state >= 7 !
			// Additive blending adds the wake's color onto what is already drawn; it is reset at
			// the end so later objects draw with normal alpha blending.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
			gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ); 
			gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
			gl.glRotatef(rotZ, 0, 0, 1);
			gl.glColor4f(color[0],color[1],color[2],color[3] );	// shortcut: --> set color and alpha-transparency
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId] );

		   // Enable the vertex and texture state
		   gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		   gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		   
		   gl.glFrontFace(GL10.GL_CCW);
		
		   gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer );
		   gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		   
		   gl.glDrawElements( GL10.GL_TRIANGLES, indexBuffer.capacity(), 
	               GL10.GL_UNSIGNED_BYTE, indexBuffer );
		
		   // Disable the client state before leaving
		   gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		   gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		   // reset to default blending function
		   gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	
	@Override
	public void doWork(int timePast) {		
		// fade out transparent
		phase -= 0.022f * (timePast + 1);		
		setColorTransparency( phase );		
	}
	
	public float getPhase() {
		return phase;
	}
	
	/**
	 * Restarts the wake fully opaque at the ship's current position and heading.
	 */
	public void initFromShip( Ship i_ship ) {
		setPosX( i_ship.getPosX() );
		setPosY( i_ship.getPosY() );
		rotZ = i_ship.getRotZ();
		scaleX = 1.0f;
		scaleY = 1.0f;
		phase = 1.0f;
	}
	
	public void setPhase( float i_phase ) {
		phase = i_phase;
		setColorTransparency( i_phase );	
	}
}
