package com.weldetec.gameframeworkseaempire;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps objects in a list ordered by layer. Adds and removes are queued and applied at the start
 * of a frame, so the draw loop never sees the list change mid-iteration.
 */
public class GlViewRenderer implements GLSurfaceView.Renderer {

    private final static String LOG_TAG = GlViewRenderer.class.getSimpleName();

    // data for our triangles
    private ArrayList<GlObjectAbstract> glObjects;
    private ArrayList<Integer> glObjectLayers;
    private ArrayList<Bitmap> glBitmaps;
    private int [] glBitmapIds;

    private float screenGlWidth;
    private float screenGlHeight;
    private int screenWidth;
    private int screenHeight;

    private int screenPixelsUnit = 0;

    private float viewMoveX = 0;
    private float viewMoveY = 0;


    private Boolean readyForRender = false;


    private ArrayList<GlObjectAbstract> glObjectsToRemove = new ArrayList<GlObjectAbstract>();
    private ArrayList<GlObjectAbstract> glObjectsToAdd = new ArrayList<GlObjectAbstract>();
    private ArrayList<Integer> glObjectLayersToAdd = new ArrayList<Integer>();


    private void addNewGlObjects(){

    	if(glObjectsToAdd.size() > 0){

    		for(int i = 0; i < glObjectsToAdd.size(); i++){
    			// Add the new pointer on object and its layer to given position
    			int p = 0;
    			// Inserts after every entry with an equal or lower layer, so lower layers draw
    			// first and equal layers keep insertion order, e.g. layers [0,0,2] plus 1 give
    			// [0,0,1,2].
    			while((p < this.glObjectLayers.size())
    					&& (this.glObjectLayersToAdd.get(i) >= this.glObjectLayers.get(p))){
    				p++;
    			}
    			this.glObjects.add(p, this.glObjectsToAdd.get(i));
    			this.glObjectLayers.add(p, this.glObjectLayersToAdd.get(i));
    		}

    		this.glObjectsToAdd = new ArrayList<GlObjectAbstract>();
    		this.glObjectLayersToAdd = new ArrayList<Integer>();
    	}

    }


    private void initBitmaps(GL10 gl){

        // Generate, bind, and load textures to opengl
        // Texture ids are indexed by bitmap position in glBitmaps; objects pick a texture by that
        // index.
        glBitmapIds = new int[this.glBitmaps.size()];

        gl.glGenTextures(this.glBitmaps.size(), glBitmapIds, 0);
        for(int i = 0; i < this.glBitmaps.size(); i++){
            gl.glBindTexture(GL10.GL_TEXTURE_2D, glBitmapIds[i]);

            // Linear filtering for both minification and magnification
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR);

            // Repeat the texture in both directions
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
            		GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_REPEAT);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,
            		GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_REPEAT);


    		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.glBitmaps.get(i), 0);


        }

        // Objects already present get the new ids here; later ones get them in addGlObject.
        for(GlObjectAbstract obj : this.glObjects){
        	obj.setGlBitmapIds(this.glBitmapIds);
        }

    }



    private void removeOldGlObjects(){

    	if(glObjectsToRemove.size() > 0){

    		for(int i = 0; i < glObjectsToRemove.size(); i++){
    			// Remove the object and its layer
    			int p = this.glObjects.indexOf(this.glObjectsToRemove.get(i));
    			// glObjects and glObjectLayers must stay index-aligned, so both lose the same
    			// position.
    			if(p >= 0){
    				this.glObjects.remove(p);
    				this.glObjectLayers.remove(p);
    			}
    		}

    		this.glObjectsToRemove = new ArrayList<GlObjectAbstract>();
    	}

    }



    public void addGlObject(GlObjectAbstract glObject)
    {
    	// The object is sized and initialised at once but joins the draw list only on the next
    	// frame.
    	glObject.setGlBitmapIds(this.glBitmapIds);
    	glObject.updateScreenDimensions(this.screenWidth, this.screenHeight);
    	glObject.initObject();
    	this.glObjectsToAdd.add(glObject);
    	this.glObjectLayersToAdd.add(0);

    }

    public void addGlObject(GlObjectAbstract glObject, int layer)
    {
    	glObject.setGlBitmapIds(this.glBitmapIds);
    	glObject.updateScreenDimensions(this.screenWidth, this.screenHeight);
    	glObject.initObject();
    	this.glObjectsToAdd.add(glObject);
    	this.glObjectLayersToAdd.add(layer);
    }

    public ArrayList<GlObjectAbstract> getAllGlObjects(){
    	return this.glObjects;
    }

    /**
     * Returns -1 for an index outside the texture id array.
     */
    public int getGlBitmapId(int id){
    	if((id >= 0) && (id < this.glBitmapIds.length)){
    		return this.glBitmapIds[id];
    	}else{
    		return -1;
    	}
    }

    /**
     * Returns height over width, or 1 while dimensions are not yet known.
     */
    public float getScreenAspectRatio(){
    	if((this.screenHeight > 0) && (this.screenWidth > 0)){
    		return (float) this.screenHeight / this.screenWidth;
    	}else{
    		return 1;
    	}
    }

    public float getScreenGlHeight()
    {
    	return this.screenGlHeight;
    }

    public float getScreenGlWidth()
    {
    	return this.screenGlWidth;
    }

    public int getScreenHeight()
    {
    	return this.screenHeight;
    }

    public int getScreenPixelUnit(){
    	return this.screenPixelsUnit;
    }

    public int getScreenWidth()
    {
    	return this.screenWidth;
    }


    @Override
    public void onDrawFrame(GL10 gl) {
    	// Cleared while the frame is built. Frames are skipped until onSurfaceChanged first sets
    	// the flag, so nothing draws before the viewport exists.
    	if(this.readyForRender){
    		this.readyForRender = false;

			// Add and remove objects to be drawn
			this.addNewGlObjects();
			this.removeOldGlObjects();

    	    // clear color and depth buffers
    	    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            // Draw all items of the objects array

            if(this.glObjects != null){
            	for (GlObjectAbstract obj : this.glObjects) {
            		// Before we send objet to render, we'll update "view" cordinates
            		obj.setTransformPosX(this.viewMoveX);
            		obj.setTransformPosY(this.viewMoveY);

            		if(obj.isVisibleOnScreen())
            		{
	            		// Each object starts from identity and applies its own translation and
	            		// scale in doDraw.
	            		gl.glLoadIdentity();
	            		obj.doDraw(gl);
	                }
            	};
            }


    		this.readyForRender = true;

    	}
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // Keeps the ratio division below from dividing by zero.
        if(h == 0){
        	h = 1;
        }
        gl.glViewport(0, 0, w, h);

        // make adjustments for screen ratio
        float ratio = (float) w / h;
        // X always spans -1..1 and Y spans ±1/ratio, e.g. 480x800 gives ratio 0.6 and Y ±1.667.
        gl.glMatrixMode(GL10.GL_PROJECTION);        // the ortho projection goes to the projection matrix
        gl.glLoadIdentity();
        gl.glOrthof(-1, 1, -1 / ratio, 1 / ratio, -100, 100);

        gl.glMatrixMode(GL10.GL_MODELVIEW);         // set matrix to modelview mode
        gl.glLoadIdentity();                        // reset the matrix to its default state

        // Get new screen dimentions and share this to all items in the screen
        this.screenWidth = w;
        this.screenHeight = h;

        // screenPixelsUnit is half the shorter side in pixels, e.g. 800x480 gives 240.
        if(w > h){
        	this.screenGlWidth = 2 * ratio;
        	this.screenGlHeight = 2;
        	this.screenPixelsUnit = h / 2;
        }else{
        	this.screenGlWidth = 2;
        	this.screenGlHeight = 2 / ratio;
        	this.screenPixelsUnit = w / 2;
        }
        // Existing objects are re-initialised so their quads match the new dimensions.
        for(GlObjectAbstract obj : this.glObjects){
        	obj.updateScreenDimensions(w, h);
            obj.initObject();
        }


        this.readyForRender = true;
    }


    @Override

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    	// Lists handed in through setBitmaps or setObjects before the surface exists are kept.
    	if(this.glBitmaps == null){
    		this.glBitmaps = new ArrayList<Bitmap>();
    	}

    	if(this.glObjects == null){
    		this.glObjects = new ArrayList<GlObjectAbstract>();
        	this.glObjectLayers = new ArrayList<Integer>();
    	}


    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glEnable(GL10.GL_TEXTURE_2D);


        // Set the model's shading model to smooth. For best results, always
        // use smooth when the model is intended to be textured. If you prefer
        // to see the underlying construction of your models, make use of
        // flat.
        gl.glShadeModel(GL10.GL_SMOOTH);


        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);


        // Will enable translations, and adjust opacity levels of pngs (alpha chanel). First function sets those parameters
        gl.glEnable(GL10.GL_BLEND); // Enable Blending
        // GL_ONE as the source factor means colors are expected to be already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA); // Set The Blending Function For Translucency


        // Load textures to list/array
        this.initBitmaps(gl);


    }


    public Boolean readyForRender(){
    	return this.readyForRender;
    }

    public void removeGlObject(GlObjectAbstract glObject)
    {
    	this.glObjectsToRemove.add(glObject);
    }


    public void setBitmaps(ArrayList<Bitmap> new_glBitmaps){
    	this.glBitmaps = new_glBitmaps;
    }

    public void setObjects(ArrayList<GlObjectAbstract> new_glObjects, ArrayList<Integer> new_glObjectLayers){

    	this.glObjects = new_glObjects;
    	this.glObjectLayers = new_glObjectLayers;

    	// Pads missing layers with 0 so both lists have equal length; the lists are used as
    	// passed, and layer order is not sorted here.
    	if(new_glObjectLayers.size() < new_glObjects.size()){
    		for(int i = new_glObjectLayers.size(); i < this.glObjects.size(); i++){
    			this.glObjectLayers.add(0);
    		}
    	}
    }


    public void setViewMovePos(float new_posX, float new_posY){
    	// X is negated and Y is not; objects receive these as their transform offsets every frame.
    	this.viewMoveX = -new_posX;
    	this.viewMoveY = new_posY;
    }


}
