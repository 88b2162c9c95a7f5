/*
 * Holds the shared state of a drawable OpenGL ES 1.0 object and draws it as indexed triangles. The
 * state covers colour, visibility, bitmap and sound ids, size, centre position, scroll offset,
 * rotation, scale, lifecycle state, and a pixel-space copy of position and size. Mesh data enters
 * through addTriangles and setMappingCoords, and initObject then computes pixel coordinates and
 * marks the object as drawable. updateScreenDimensions sets the aspect factors that
 * getDrawingPosX/Y, doDraw and the pixel fields all multiply by, so pixel queries such as
 * getPixelObjectRect and isVisibleOnScreen only match the screen after it has run. Subclasses
 * override doWork and initObject to add motion and meshes.
 */
package com.weldetec.gameframeworkseaempire;

import android.graphics.Rect;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GlObjectAbstract
{
	protected static final String LOG_TAG = GlObjectAbstract.class.getSimpleName();

    /**
     * RGBA components in 0..1 passed to glColor4f; index 3 is the alpha that isVisibleOnScreen and
     * the transparency methods read.
     */
    protected float[] color = { 1f, 1f, 1f, 1f };
	protected boolean visible = true;

	// object texture / sounds
    protected int[] bitmapIds = {};
    /**
     * OpenGL texture names; doDraw indexes this array with currentBmpId, so setGlBitmapIds must
     * have run before a textured draw.
     */
    protected int[] bitmapGlIds;
    /**
     * Holds the value setCurrentBitmap takes from bitmapIds; -1 makes doDraw bind texture 0, so
     * the mesh is drawn untextured.
     */
    protected int currentBmpId = -1;
    /**
     * Upper UV coordinate that GlObjectBitmap puts on the right and bottom vertices of its quad;
     * it must be set before initObject to take effect.
     */
    protected float bitmapRepeatX = 1f;
    protected float bitmapRepeatY = 1f;
	protected int[] soundIds;

    // object dimensions
    protected float width = 1f;
    protected float height = 1f;
    protected float depth = 1f;

	// object position -> defines the _center_ of the object (and the center of scale/rotation)
    protected float posX = 0f;
    protected float posY = 0f;
    protected float posZ = 0f;

    /**
     * Subtracted from posX/posY after multiplying by scrollSpeedX/Y; e.g. posX 3, transfPosX 2 and
     * scrollSpeedX 0.5 give a drawing X of 2 before the aspect factor.
     */
    protected float transfPosX = 0f;	// use for world position transformation
    protected float transfPosY = 0f;
    protected float transfPosZ = 0f;

    // object rotation (default: no rotation)
    protected float rotX = 0f;
    protected float rotY = 0f;
    protected float rotZ = 0f;
    
    protected float centRotX = 0f;	// point of center of rotation
    protected float centRotY = 0f;
    protected float centRotZ = 0f;

    // object scale (for resize, default = 1)
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float scaleZ = 1f;

    protected float centScaleX = 0f;	// point of center of scale
    protected float centScaleY = 0f;
    protected float centScaleZ = 0f;

    // object lifecycle state
    protected int objectState = -1;
    public static final int OBJECT_STATE_BEFORE_INIT = -1;
    public static final int OBJECT_STATE_INIT_DONE 	= 1;
	public static final int OBJECT_STATE_WORKING 	= 2;
    public static final int OBJECT_STATE_PREPARED_FOR_ACTION	= 3;
    public static final int OBJECT_STATE_DOING_ACTION		= 4;
    public static final int OBJECT_STATE_ACTION_DONE = 5;
    public static final int OBJECT_STATE_START_DESTROYING	= 6;
    public static final int OBJECT_STATE_DESTROYING_DONE		= 7;

    // width and height of the active part (to tackle automatic destruction)
    protected float activePosLeft = 0f;
    protected float activePosRight = 0f;
    protected float activePosTop = 0f;    
    protected float activePosBottom = 0f;
    
    protected float scrollSpeedX = 1f;	// allow background at different speed
    protected float scrollSpeedY = 1f;	// allow background at different speed
    
    // use to calculate screen ratio
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    /**
     * Multipliers that map object units into GL clip space so shapes keep their proportions on
     * non-square screens; set by updateScreenDimensions.
     */
    protected float screenAspectRatioX = 1f;
    protected float screenAspectRatioY = 1f;

    /**
     * Pixel size and centre with y growing downward, kept in step by the position setters and
     * updateScreenDimensions.
     */
    protected int pixelDimX = 0;
    protected int pixelDimY = 0;
    protected int pixelPosX = 0;
    protected int pixelPosY = 0;
	
	protected boolean fullScreen = false;
    /**
     * Horizontal anchoring read by updateScreenDimensions: 1 left, 2 centre, 3 right, -1 none.
     */
    protected int align = -1;
    protected float marginLeft = 0f;
    protected float marginRight = 0f;

    protected Random rnd;
    
    /**
     * Sound id waiting to be played, -1 when none; it is read through soundToPlay() and reset with
     * clearSoundToPlay().
     */
    protected int soundToPlay = -1;

    // Number of coordinates per vertex in a simple 2D mesh
    private static final int COORDS_PER_VERTEX = 3;
    private static final int COORDS_PER_TEXTURE = 2;
    
    /**
     * Maps the drawing X in -1..1 to a pixel column: with screenWidth 800, a drawing X of 0.5
     * gives 400 + 200 = 600.
     */
    private void updatePixelPosX()
    {
    	pixelPosX = (int) (screenWidth / 2 + (getDrawingPosX() * screenWidth / 2));
    }
    /**
     * Same mapping for Y but inverted because pixel rows grow downward: screenHeight 480 and a
     * drawing Y of 0.5 give 240 - 120 = 120.
     */
    private void updatePixelPosY()
    {
    	pixelPosY = (int) (screenHeight / 2 - (getDrawingPosY() * screenHeight / 2));
    }    
    
    protected FloatBuffer vertexBuffer;		// Buffer for OpenGL shape coordinates
    protected FloatBuffer textureBuffer;
    protected ByteBuffer indexBuffer;
    
    /**
     * Copies vertices (three floats each) and byte triangle indices into direct native-order
     * buffers that GL can read, then rewinds both to position 0 so drawing starts at the first
     * element; doDraw draws as many indices as drawOrder holds.
     */
    public void addTriangles(float[] contourInfosX, byte drawOrder[]) {

        // Allocate a buffer for the vertex coordinates array
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                contourInfosX.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(contourInfosX);
        ((Buffer) vertexBuffer).position(0);
        
        indexBuffer = ByteBuffer.allocateDirect(drawOrder.length);
        indexBuffer.put(drawOrder);
        ((Buffer) indexBuffer).position(0);
    }

    public void clearSoundToPlay()
    {
    	soundToPlay = -1;
    }
    
    /**
     * Multiplies translation, scale and Z rotation onto the current GL matrix without undoing
     * them, then draws the indexed mesh with the current bitmap and colour. All three buffers must
     * already be filled, as GlObjectBitmap.initObject does before calling initObject.
     */
    public void doDraw(GL10 gl)
    {
    	if (objectState >= OBJECT_STATE_INIT_DONE && objectState < OBJECT_STATE_DESTROYING_DONE )
    	{
	    	// NOTE: to handle rotations AND scaling, need both transform and the steps
	    	// - step 1: translate to center of rotation and scale
	    	// - step 2: rotate, works for "square" only if scale on x & y are equal
	    	// - step 3: translate back to center of rotation and scale
	    	// - step 4: translate to center of sprite

	        //set position
	        gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);

	        // set scale center
			if( centScaleX!=0f || centScaleY!=0f || centScaleZ!=0f )
				gl.glTranslatef(centScaleX, centScaleY, centScaleZ);
	
			// The aspect factors are folded into the scale so a square mesh stays square on
			// screen; only rotZ is applied below, and rotX and rotY are not used here.
			gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
	
	        // reset scale center
			if( centScaleX!=0f || centScaleY!=0f || centScaleZ!=0f )
				gl.glTranslatef(-centScaleX, -centScaleY, -centScaleZ);
			
			//set rotation
			gl.glRotatef(rotZ, 0f, 0f, 1f );
	        
			// set rotation center
			if( centRotX!=0f || centRotY!=0f || centRotZ!=0f )
				gl.glTranslatef(centRotX, centRotY, centRotZ);
	
			// set object color
	        gl.glColor4f(color[0], color[1], color[2], color[3]);
	        
	        // set active bitmap
			if( currentBmpId != -1)
			{
				// currentBmpId is used directly as an index into bitmapGlIds.
				gl.glBindTexture (GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);
			}
			else
			{
				// Binding 0 draws the triangles without a texture, tinted only by the colour.
				gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			}
				
	        // draw the triangles
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);  // required for front face detection
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(COORDS_PER_TEXTURE, GL10.GL_FLOAT, 0, textureBuffer);
			// Indices are read as unsigned bytes, so a mesh can address at most 256 vertices; the
			// count is the whole index buffer.
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	}
    }
    
	public void doWork(int nbOfSteps) {
		// do nothing in the base object
	}

    /**
     * Euclidean distance in object units from the given point to the centre, ignoring Z and the
     * scroll offset.
     */
    public float dstToPos(float firstPosX, float firstPosY ) 
	{
		return (float) Math.hypot(firstPosX - posX, firstPosY - posY);
	}
    /**
     * The RectF top field gets posY - activePosBottom because Y grows upward in object space; e.g.
     * posY 0, activePosBottom 0.2 and activePosTop 0.3 give top -0.2 and bottom 0.3.
     */
    public RectF getActiveObjectRect()
    {
    	return new RectF(posX-activePosLeft, posY-activePosBottom,
    					 posX+activePosRight, posY+activePosTop);    		
    }
	public float getColorTransparency() 
	{
		return color[3];
	}
	/**
	 * The scroll offset is subtracted first, then the result is scaled by the aspect factor to
	 * give the GL-space position.
	 */
	protected float getDrawingPosX()
	{
		return (posX-transfPosX*scrollSpeedX) * screenAspectRatioX;
	}
    protected float getDrawingPosY()
    {
    	return (posY-transfPosY*scrollSpeedY) * screenAspectRatioY;
	}
    public float getHeight()
    {
    	return height;
    }
	/**
	 * Each half extent is half the size times the scale; e.g. width 2 and scaleX 0.5 span posX-0.5
	 * to posX+0.5.
	 */
	public RectF getObjectRect()		// return classic rect, ignores rotations
	{
		return new RectF(posX-width/2*scaleX, posY-height/2*scaleY, 
						 posX+width/2*scaleX, posY+height/2*scaleY);
	}
	public int getObjectState()
	{
		return objectState;
	}
	public int getPixelDimX()
	{
		return pixelDimX;
	}
	/**
	 * Uses integer halving, so an odd pixel size loses one pixel; y grows downward as in touch
	 * coordinates.
	 */
	public Rect getPixelObjectRect()		// return classic rect, ignores rotations
	{
		// assumes that pixel coords are calculated
		return new Rect(pixelPosX-pixelDimX/2, pixelPosY-pixelDimY/2,
						pixelPosX+pixelDimX/2, pixelPosY+pixelDimY/2);
	}
    public int getPixelPosX()
    {
    	return pixelPosX;
    }
    public int getPixelPosY()
    {
    	return pixelPosY;
    }
	public float getPosX() {
		return posX;
	}
	public float getPosY() 
	{
		return posY;
	}
	public float getPosZ() 
	{
		return posZ;
	}
	public float getRotX() 
	{
		return rotX;
	}
	public float getRotY() 
	{
		return rotY;
	}
	public float getRotZ() 
	{
		return rotZ;
	}
	public int getScore() 
	{
		return 0;
	}
	public float getScreenAspectRatio() 
	{
		return screenAspectRatioX;
	}
	public float getScrollSpeedX()
	{
		return scrollSpeedX;
	}
	public float getScrollSpeedY()
	{
		return scrollSpeedY;
	}
    public float getWidth()
    {
    	return width;
    }
	/**
	 * Refreshes the pixel position from the current screen values and marks the object drawable;
	 * subclasses build their mesh before calling it.
	 */
	public void initObject() 
	{
		updatePixelPosX();
		updatePixelPosY();
		objectState = OBJECT_STATE_INIT_DONE;
	}
    public void initRandomGenerator()
    {
    	rnd = new Random();
    }
    public Boolean isVisible()
    {
    	return visible;
    }
    /**
     * True only when visible, alpha is above zero, and the pixel rectangle touches or overlaps the
     * 0..screenWidth by 0..screenHeight area, edges included.
     */
    public Boolean isVisibleOnScreen()
    {
    	if( visible && color[3] > 0f )
    	{
        	// quick non-optimized test
        	if( (pixelPosX + pixelDimX / 2) >= 0 &&
        		(pixelPosX - pixelDimX / 2) <= screenWidth &&
        		(pixelPosY + pixelDimY / 2) >= 0 &&
        		(pixelPosY - pixelDimY / 2) <= screenHeight )
        	{
        		return true;
        	}
    	}
        return false;
    }
	/**
	 * A bitmap list counts only once setUsedBitmaps has received a non-empty array.
	 */
	public boolean objectUseBitmaps()
    {
    	return ( bitmapIds.length > 0 );
    }
    public void setActiveDimensions(float activePosLeft, float activePosRight, float activePosTop, float activePosBottom)
    {
    	this.activePosLeft  = activePosLeft;
    	this.activePosRight = activePosRight;
    	this.activePosTop   = activePosTop;
    	this.activePosBottom = activePosBottom;
    }
	public void setColor(float valR, float valG, float valB, float valA) 
	{
		// Replaces the whole array, alpha included, while setColorRGB keeps the current alpha.
		color = new float[] {valR, valG, valB, valA};
	}
	public void setColorRGB(float valR, float valG, float valB) 
	{
		color[0] = valR;
		color[1] = valG;
		color[2] = valB;
	}
	public void setColorTransparency(float transpVal) 
	{
		// Values outside 0..1 are clamped: -0.2 becomes 0 and 1.5 becomes 1.
		if( transpVal >= 0f && transpVal <= 1f )
		{
			color[3] = transpVal;
		}
		else
		{
			if( transpVal < 0f )
				color[3] = 0f;
			else
				color[3] = 1f;
		}
	}
	/**
	 * Selects by index into bitmapIds and stores the id found there; an out-of-range index, as
	 * with an empty list, selects -1, meaning untextured.
	 */
	public void setCurrentBitmap(int currentBmp)
	{
		if( currentBmp >= 0 && currentBmp < bitmapIds.length )
		{
			currentBmpId = bitmapIds[currentBmp];
		}
		else
		{
			currentBmpId = -1;
		}
	}
    /**
     * Also recomputes the pixel size from the current screen values, which are zero until
     * updateScreenDimensions runs. It resets the active area to the full object, overwriting
     * earlier setActiveDimensions values.
     */
    public void setDimensions(float width, float height, float depth) 
    {
		this.width = width;
		this.height = height;
		this.depth = depth;
    	   
		// The cast truncates before halving: width 1, aspect factor 0.6 and screen width 800 give
		// (int)480 / 2 = 240.
		pixelDimX = (int) ((this.width * screenAspectRatioX) * screenWidth) / 2;
		pixelDimY = (int) ((this.height * screenAspectRatioY) * screenHeight) / 2;

    	// set default active object rect
    	activePosLeft   = width  / 2;
    	activePosRight  = width  / 2;
    	activePosTop    = height / 2;
    	activePosBottom = height / 2;
    }
    public void setDimensions2D(float width, float height) 
    {
		this.width = width;
		this.height = height;
		this.depth = 0f;
    	   
		pixelDimX = (int) ((this.width * screenAspectRatioX) * screenWidth) / 2;
		pixelDimY = (int) ((this.height * screenAspectRatioY) * screenHeight) / 2;

    	// set default active object rect
    	activePosLeft   = width  / 2;
    	activePosRight  = width  / 2;
    	activePosTop    = height / 2;
    	activePosBottom = height / 2;
    }
    public void setFullScreen(Boolean value)
    {
    	fullScreen = value;
    }
    public void setGlBitmapIds(int[] bitmapGlIds)
    {
    	this.bitmapGlIds = bitmapGlIds;
    }
	/**
	 * Two floats per vertex, in the same vertex order as the vertex buffer; doDraw passes this
	 * buffer as texture coordinates.
	 */
	public void setMappingCoords(float[] uvs)
    {
        // The texture buffer
        ByteBuffer bb = ByteBuffer.allocateDirect(uvs.length * 4);
        bb.order(ByteOrder.nativeOrder());
        textureBuffer = bb.asFloatBuffer();
        textureBuffer.put(uvs);
        ((Buffer) textureBuffer).position(0);
    }
	public void setMarginLeft(float marginLeft)
	{
		this.marginLeft = marginLeft;
	}
	public void setMarginRight(float marginRight)
	{
		this.marginRight = marginRight;
	}
	/**
	 * Values 1 to 3 are kept; anything else disables alignment with -1.
	 */
	public void setObjectAlign(int align)
	{
		if( align > 0 && align < 4 )
		{
			this.align = align;
		}
		else
		{
			this.align = -1;
		}
	}
	/**
	 * Moving in X or Y also refreshes the matching pixel coordinate so pixel hit tests stay
	 * current; setPosZ does not, since pixels ignore Z.
	 */
	public void setPosX(float posX) 
	{
		this.posX = posX;
    	updatePixelPosX();
	}
	public void setPosY(float posY) 
	{
		this.posY = posY;
    	updatePixelPosY();
	}
	public void setPosZ(float posZ) 
	{
		this.posZ = posZ;
	}
	public void setPosition(float posX, float posY, float posZ) 
	{
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
    	updatePixelPosX();
    	updatePixelPosY();		
	}
	public void setRotX(float rotX) 
	{
		this.rotX = rotX;
	}
	public void setRotY(float rotY) 
	{
		this.rotY = rotY;
	}
	public void setRotZ(float rotZ) 
	{
		this.rotZ = rotZ;
	}
	public void setRotation(float rotX, float rotY, float rotZ) 
	{
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
	}
	public void setScale(float scaleX, float scaleY, float scaleZ) 
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}
	public void setScrollSpeedX(float scrollSpeedX)
	{
		this.scrollSpeedX = scrollSpeedX;
	}
	public void setScrollSpeedY(float scrollSpeedY) 
	{
		this.scrollSpeedY = scrollSpeedY;
	}
	public void setTextureMapping(float bitmapRepeatX, float bitmapRepeatY)
    {
    	this.bitmapRepeatX = bitmapRepeatX;
    	this.bitmapRepeatY = bitmapRepeatY;
    }
	/**
	 * The scroll offset changes the drawing position, so the pixel coordinate is refreshed too.
	 */
	public void setTransformPosX(float transfPosX) 
	{
		this.transfPosX = transfPosX;
    	updatePixelPosX();
	}
    public void setTransformPosY(float transfPosY) 
    {
		this.transfPosY = transfPosY;
    	updatePixelPosY();
	}
	/**
	 * A null or empty array leaves the previous list in place but selects no bitmap; otherwise the
	 * first id is selected.
	 */
	public void setUsedBitmaps( int[] bitmapIds )
	{
		if( bitmapIds == null || bitmapIds.length <= 0)
		{
			currentBmpId = -1;
		}
		else
		{
			this.bitmapIds = bitmapIds;
			currentBmpId = bitmapIds[0];
		}
	}
	public void setUsedSounds( int[] soundIds )
	{
		this.soundIds = soundIds;
	}
	public void setVisible(Boolean val)
	{
		visible = val;
	}
	public int soundToPlay()
	{
		return soundToPlay;
	}
	/**
	 * doDraw still renders in the state set here.
	 */
	public void startEndAction()
	{
		objectState = OBJECT_STATE_START_DESTROYING;
	}
	/**
	 * Sizes are truncated to ints, then one of three cases sets the aspect factors and pixel size.
	 * The generic scale is reset to 1, so setScale must be called afterwards to keep a custom
	 * scale.
	 */
	public void updateScreenDimensions(float screenWidth, float screenHeight) 
	{		
		this.screenWidth = (int)screenWidth;
		this.screenHeight = (int)screenHeight;
		
		if( fullScreen == true )
		{
			// do full screen same size as actual screen
			screenAspectRatioX = 2f; // set to two to "balance" default values of 1
			screenAspectRatioY = 2f; // set to two to "balance" default values of 1
        	pixelDimX = (int) screenWidth / 2;
        	pixelDimY = (int) screenHeight / 2;			
		}
		else
		{
			if( align != -1 )
			{
				// Aligned objects always use height over width for X and keep the previous Y
				// factor.
				screenAspectRatioX = screenHeight / screenWidth;
	        	pixelDimX = (int) ((width * screenAspectRatioX) * screenWidth) / 2;
	        	pixelDimY = (int) ((height * screenAspectRatioY) * screenHeight) / 2;
	        	
				switch( align )
				{
					case 1:	// left
						// 1/screenAspectRatioX is the screen half-width in object units: for
						// 800x480 it is 1/0.6 = 1.667, so width 0.4 gives posX -1.467. Its left
						// edge then draws at -1.467*0.6 - 0.12 = -1.0, the left border, before the
						// margin is added.
						posX = -(1f/screenAspectRatioX - width/2) + marginLeft;
						break;
						
					case 2:	// center
						posX = 0f;
						break;
						
					case 3:	// right
						posX = (1f/screenAspectRatioX - width/2) - marginRight;
						break;
				}
			}
			else
			{
				// The shorter side spans -1..1: landscape 800x480 gives an X factor of 0.6 and Y
				// of 1, while portrait 480x800 gives X 1 and Y 0.6.
				if ( screenHeight < screenWidth)
				{
					screenAspectRatioX = screenHeight / screenWidth;
					screenAspectRatioY = 1f;
				}
				else
				{
					screenAspectRatioX = 1f;
					screenAspectRatioY = screenWidth / screenHeight;
				}
				
	        	pixelDimX = (int) (width * screenAspectRatioX * screenWidth) / 2;
	        	pixelDimY = (int) (height * screenAspectRatioY * screenHeight) / 2;
			}
		}
		
		// reset generic scale
		scaleX = 1f;
		scaleY = 1f;
		scaleZ = 1f;
		
    	updatePixelPosX();
    	updatePixelPosY();		
	}
}
