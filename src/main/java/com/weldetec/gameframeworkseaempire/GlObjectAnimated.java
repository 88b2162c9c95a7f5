/*
 * Moves an object by a fixed speed per step and wraps it between X and Y limits so it re-enters on
 * the opposite side, while turning at a constant speed around Z. With the all-zero default limits,
 * any non-zero speed snaps the position back to 0.
 */
package com.weldetec.gameframeworkseaempire;

public class GlObjectAnimated extends GlObjectBitmap
{
	private float speedX = 0f;
	private float speedY = 0f;

	// default limits are too small to move, MUST set with setter
	private float posXmin = 0f;
	private float posXmax = 0f;
	private float posYmin = 0f;
	private float posYmax = 0f;
    
	private float rotSpdZ = 0f;
	
	@Override
	public void doWork(int nbOfSteps)
	{
		// Runs nbOfSteps + 1 steps, so 0 still moves once; e.g. limits -1..1, speed 0.3 and posX
		// 0.9 give 1.2, which wraps to -1.
		for( int i=0; i<=nbOfSteps; ++i )
		{
			posX += speedX;
			posY += speedY;
			
			if( posX > posXmax )
				posX = posXmin;

			if( posX < posXmin )
				posX = posXmax;
			
			if( posY > posYmax )
				posY = posYmin;

			if( posY < posYmin )
				posY = posYmax;
		}

		rotZ += rotSpdZ * (nbOfSteps+1);
	}
	
	public void setMovingLimits(float posXmin, float posYmin, float posXmax, float posYmax)
	{
		this.posXmin = posXmin;
		this.posYmin = posYmin;
		this.posXmax = posXmax;
		this.posYmax = posYmax;
	}
	
	public void setMovingLimitsX(float posXmin, float posXmax)
	{
		this.posXmin = posXmin;
		this.posXmax = posXmax;
	}
	
	public void setRotationSpeedZ(float rotSpdZ)
	{
		this.rotSpdZ = rotSpdZ;
	}
	
	public void setSpeeds(float speedX, float speedY)
	{
		this.speedX = speedX;
		this.speedY = speedY;
	}
}
