package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * GLSurfaceView base that builds its objects, bitmaps and sounds from an XML resource, steps
 * through the view states each frame and turns touches into view scrolling, button clicks and
 * checkbox toggles.
 */
public class GlViewAbstract extends GLSurfaceView
{

	// global view variables
	protected Context														context;
	protected static final String									LOG_TAG = GlViewAbstract.class.getSimpleName();

	// view state variables
	protected int																viewStatus = -1;							// status of view:
	protected int																xmlIdConfig = -1;							// R.id from resource directory
	protected int																timeCounter = 0;						// how long view is/was active
	protected int																localCounter = 0;						// how long actual view state is active (on setViewStatus() set to 0)
	protected Boolean														viewPaused = false;					// is view paused?
	protected float															viewMoveX = 0;							// view X movements
	protected float															viewMoveY = 0;							// view Y movements
	protected float															viewMoveXmin = 0;						// view X movement min (left)
	protected float															viewMoveXmax = 0;						// view X movement max (right)
	protected float															viewMoveYmin = 0;						// view Y movement min (bottom)
	protected float															viewMoveYmax = 0;						// view Y movement max (top)
	protected boolean														degradeBitmaps = false;			// use 50% size for degradable bitmaps (set from xml config by memory limit)
	protected int																checkboxReleased = -1;			// id of checkbox that is user clicked/released
	protected int																buttonClicked = -1;					// id of button that is user clicked/released
	/**
	 * 1 from ACTION_DOWN until ACTION_UP, otherwise 0.
	 */
	protected int																buttonPress = 0;						// was in action from start (ACTION_DOWN) to release (ACTION_UP)?

	// these are runtime game-specific parameters
	protected ArrayList<GlObjectAbstract>			glObjects;
	protected ArrayList<Integer>							glObjectLayers;
	protected ArrayList<Bitmap>								glBitmaps;
	protected SoundManager										soundMan = new SoundManager();
	
	// these are runtime controls variables
	protected int																musicId = -1;								// id of current music playing
	protected Boolean														soundsEnabled = true;				// true/false - sounds are enabled/disabled
	protected Boolean														musicEnabled = true;				// true/false - music is enabled/disabled
	protected float															pointerMoveStartX = 0;			// on ACTION_DOWN - keep start X coordinate
	protected float															pointerMoveStartY = 0;			// on ACTION_DOWN - keep start Y coordinate
	protected float															pointerMoveCurrentX = 0;		// on ACTION_MOVE - keep current X coordinate
	protected float															pointerMoveCurrentY = 0;		// on ACTION_MOVE - keep current Y coordinate
	protected Boolean														movingView = false;					// is view moving? - if yes, draw view ACTION_MOVED
	protected Boolean														doingAction = false;				// currently in action - do not call new action (race condition)
	protected AccelerometerEventListener				sensorEventListener;				// sensor listener: update of sensor data
	protected GlViewRenderer										renderer;										// renderer


	// view possible states
	public final static int											VIEW_STATE_BEFORE_INIT = -1;
	public final static int											VIEW_STATE_INIT_DONE = 0;
	public final static int											VIEW_STATE_START_ANIMATION = 1;
	public final static int											VIEW_STATE_START_ANIMATION_FINISHED = 2;
	public final static int											VIEW_STATE_WORKING = 3;
	public final static int											VIEW_STATE_WORKING_FINISHED = 4;
	public final static int											VIEW_STATE_END_ANIMATION = 5;
	public final static int											VIEW_STATE_END_ANIMATION_FINISHED = 6;
	public final static int											VIEW_STATE_FINISHED = 7;

	// global action for containing view to react on changes in this view
	protected ArrayList<Integer>										globalActions;
	
	
	private void addAnimatedBitmap(XmlResourceParser xpp)
	{

		// local object variables
		float speedX = 0;
		float speedY = 0;
		// Local limits default to the view limits read from the view element, and each attribute
		// present overrides its own limit.
		float moveMinX = viewMoveXmin;
		float moveMaxX = viewMoveXmax;
		float moveMinY = viewMoveYmin;
		float moveMaxY = viewMoveYmax;
		
		// find all attributes in animBitmap XML element
		for (int i=0; i<xpp.getAttributeCount(); i++)
		{
			if (xpp.getAttributeName(i).equals("speedX"))
				speedX = Float.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("speedY"))
				speedY = Float.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("moveMinX"))
				moveMinX = Float.valueOf(xpp.getAttributeValue(i));							// local movement limits
			if (xpp.getAttributeName(i).equals("moveMaxX"))
				moveMaxX = Float.valueOf(xpp.getAttributeValue(i));							// local movement limits
			if (xpp.getAttributeName(i).equals("moveMinY"))
				moveMinY = Float.valueOf(xpp.getAttributeValue(i));							// local movement limits
			if (xpp.getAttributeName(i).equals("moveMaxY"))
				moveMaxY = Float.valueOf(xpp.getAttributeValue(i));							// local movement limits
		}

		// add new object
		int objectNumber = glObjects.size();
		glObjects.add(new GlObjectAnimated());
		((GlObjectAnimated) glObjects.get(objectNumber)).setSpeeds(speedX, speedY);		// this method in GlObjectAnimated - do not do from XML parser directly!!!
		((GlObjectAnimated) glObjects.get(objectNumber)).setMovingLimits(moveMinX, moveMinY, moveMaxX, moveMaxY);

		return;
			
	}

	/* Method for adding bitmap object */
	private void addBitmap(XmlResourceParser xpp)
	{
		// default values
		int resId = -1;
		Boolean degradeThis = false;

		// find all attributes in bitmap XML element
		for (int i=0; i<xpp.getAttributeCount(); i++)
		{
			if (xpp.getAttributeName(i).equals("name"))
				resId = getResources().getIdentifier(xpp.getAttributeValue(i), "drawable", context.getPackageName());
			if (xpp.getAttributeName(i).equals("degradable"))
				if (xpp.getAttributeValue(i).equalsIgnoreCase("true"))
					degradeThis = true;
		}
		
		// degrade bitmaps?
		if (this.degradeBitmaps && degradeThis)
		{
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Sample size 2 halves width and height, e.g. 512x512 decodes as 256x256, a quarter of the
	    // pixels.
	    options.inSampleSize = 2;
			glBitmaps.add(BitmapFactory.decodeResource(context.getResources(), resId, options));
		}
		else
		{
			glBitmaps.add(BitmapFactory.decodeResource(context.getResources(), resId));
		}
		
	}

	private void addObjectNumber(XmlResourceParser xpp)
	{

		// local object variables
		int alphabetCharWidth = 1;
		int alphabetCharHeight = 1;
		int number = 0;
		
		// find all attributes in glNumber XML element
		for (int i=0; i<xpp.getAttributeCount(); i++)
		{
			if (xpp.getAttributeName(i).equals("charWidth"))
				alphabetCharWidth = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("charHeight"))
				alphabetCharHeight = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("value"))
				number = Integer.valueOf(xpp.getAttributeValue(i));
		}

		// add new object
		int objectNumber = glObjects.size();
		glObjects.add(new GlObjectNumber());												// add new number object
		((GlObjectNumber) glObjects.get(objectNumber)).setFont(alphabetCharWidth, alphabetCharHeight);		// init font for number object
		((GlObjectNumber) glObjects.get(objectNumber)).setNumber(number);						// set displayed number of number object

		return;
			
	}

	/* Method for generating new object for text rendering */
	private void addObjectText(XmlResourceParser xpp)
	{

		// local object variables
		int alphabetBitmapId = -1;
		int alphabetCharWidth = 1;
		int alphabetCharHeight = 1;
		String align = "left";
		String text = "";
		
		// find all attributes in glText XML element
		for (int i=0; i<xpp.getAttributeCount(); i++)
		{
			if (xpp.getAttributeName(i).equals("bitmap"))
				alphabetBitmapId = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("bitmaps"))								// more attribute names for better readability of code
				alphabetBitmapId = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("charWidth"))
				alphabetCharWidth = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("charHeight"))
				alphabetCharHeight = Integer.valueOf(xpp.getAttributeValue(i));
			if (xpp.getAttributeName(i).equals("align"))
				align = xpp.getAttributeValue(i);
			if (xpp.getAttributeName(i).equals("text"))
				text = xpp.getAttributeValue(i);
		}

		// add new object
		int objectNumber = glObjects.size();
		// Index the rendered text bitmap will get. For example, with 3 bitmaps already loaded it
		// lands at index 3, and the object uses [3].
		int bitmapCount = glBitmaps.size();
		glObjects.add(new GlObjectText());													// add new text object
		((GlObjectText) glObjects.get(objectNumber)).setFont(glBitmaps.get(alphabetBitmapId),	// init font for text object
																													      alphabetCharWidth,
																													      alphabetCharHeight);
		((GlObjectText) glObjects.get(objectNumber)).setAlign(align);							// init alignment for text object
		((GlObjectText) glObjects.get(objectNumber)).setText(text);								// calculate rendered text bitmap
		glBitmaps.add(((GlObjectText) glObjects.get(objectNumber)).getDstBitmap());						// add newly created text bitmap to list of bitmaps
		glObjects.get(objectNumber).setUsedBitmaps(new int[]{bitmapCount});					// set newly added bitmap as used by this GlObject
		// Index 0 is a position in this object's used-bitmap list (here its only entry), not an
		// index into glBitmaps.
		glObjects.get(objectNumber).setCurrentBitmap(0);											// set newly added bitmap as active one (we do not have to make complex scroll logic)

		return;

	}

	/* Method for adding sound object */
	private void addSound(XmlResourceParser xpp)
	{

		// default values
		int resId = -1;
		float volumeLeft = 0.75f;
		float volumeRight = 0.75f;
		
		// find all attributes
		for (int i=0; i<xpp.getAttributeCount(); i++)
		{
			
			if (xpp.getAttributeName(i).equals("name"))
				resId = getResources().getIdentifier(xpp.getAttributeValue(i), "raw", context.getPackageName());
			
			// Attributes apply in document order. A volumeLeft or volumeRight after "volume"
			// overrides that channel, and one before it is overwritten.
			if (xpp.getAttributeName(i).equals("volume"))
			{
				volumeLeft = Float.valueOf(xpp.getAttributeValue(i));
				volumeRight = Float.valueOf(xpp.getAttributeValue(i));
			}

			if (xpp.getAttributeName(i).equals("volumeLeft"))
				volumeLeft = Float.valueOf(xpp.getAttributeValue(i));
			
			if (xpp.getAttributeName(i).equals("volumeRight"))
				volumeRight = Float.valueOf(xpp.getAttributeValue(i));
			
		}
		
		// add this sound to sound manager
		if (resId != -1)
			this.soundMan.addSound(resId, volumeLeft, volumeRight);

		return;
		
	}

	/* Method for adding global action to array of global actions of this view */
	protected void addGlobalAction(int actionId)
	{
		this.globalActions.add(actionId);
	}

	/* This method is called before parsing any known XML values */
	protected void addUserObjectsStart(XmlResourceParser xpp)
	{
	}

	/* This method is called after parsing any known XML values */
	protected void addUserObjectsEnd(XmlResourceParser xpp)
	{
	}

	/* Method for checking view state against actual system time */
	protected void checkViewState()
	{

		// start animation is finished
		if (this.viewStatus == GlViewAbstract.VIEW_STATE_START_ANIMATION_FINISHED)
		{
			this.viewStatus = GlViewAbstract.VIEW_STATE_WORKING;							// continue with working
			localCounter = 0;
		}

		// working animation is finished
		if (this.viewStatus == GlViewAbstract.VIEW_STATE_WORKING_FINISHED)
		{
			this.viewStatus = GlViewAbstract.VIEW_STATE_END_ANIMATION;				// continue with end animation
			localCounter = 0;
		}

		// end animation is finished
		if (this.viewStatus == GlViewAbstract.VIEW_STATE_END_ANIMATION_FINISHED)
		{
			this.viewStatus = GlViewAbstract.VIEW_STATE_FINISHED;							// continue with finished state - ready to be removed
			localCounter = 0;
		}
			
	}

	/* Clear all bitmaps */
	public void clearAllBitmaps()
	{
			this.glBitmaps= new ArrayList<Bitmap>();
			return;
	}

	/* Clear called global actions array */
	public void clearCalledGlobalActionsId()
	{
		this.globalActions= new ArrayList<Integer>();
		return;
	}

	/* Method to clear checkbox release */
	public void clearCheckboxReleased()
	{
		this.checkboxReleased = -1;
		return;
	}

	/* Method to clear clicked button */
	public void clearClickedButton()
	{
		this.buttonClicked = -1;
		return;
	}
	
	/* This is main function of game, it can do game animations or main game work */
	public Boolean doAllActions(int frameTimeLength)
	{
		
		Boolean result = false;
		
		// do all actions in thread-safe manner (there is possible race condition - previous renderer not finished but new one trying to start)
		if (!this.viewPaused)
			if (!this.doingAction)
				if (renderer != null)
					if (renderer.readyForRender())
					{

						// Set before the work and cleared after it, so a call arriving while work
						// is in progress returns false instead of running a second frame.
						this.doingAction = true;																	// thread-safe approach
		
						// check if view needs to change its state
						this.checkViewState();

						// give only known frame time to objects for calculations
						switch (this.viewStatus)
						{

							// view just created - should be set by initView()
							case GlViewAbstract.VIEW_STATE_INIT_DONE:															// just init done (should be called by state initView()
								break;
								
							// start animation
							case GlViewAbstract.VIEW_STATE_START_ANIMATION:												// let objects rendering view with start animation
								this.doStartAnimation(frameTimeLength);
								break;
								
							// start animation finished
							case GlViewAbstract.VIEW_STATE_START_ANIMATION_FINISHED:							// just set Finished state if needed. This state is short and should
								break;																														// not matter if we call drawing or not
	
							// working (ready for action)
							case GlViewAbstract.VIEW_STATE_WORKING:															// let objects doing work - calculating next position, playing animation, playing sounds, ...
								this.doMainAction(frameTimeLength);
								break;
								
							// working finished
							case GlViewAbstract.VIEW_STATE_WORKING_FINISHED:											// just set Finished state
								break;																														// not matter if we call drawing or not

							// end animation
							case GlViewAbstract.VIEW_STATE_END_ANIMATION:													// let objects rendering view with end animation
								this.doEndAnimation(frameTimeLength);
								break;

							// end animation finished
							case GlViewAbstract.VIEW_STATE_END_ANIMATION_FINISHED:								// just set Ready For Remove state if needed. This state is short and should
								break;																														// not matter if we call drawing or not

							// finished view and ready for being removed
							case GlViewAbstract.VIEW_STATE_FINISHED:															// skip drawing and prepare to safely remove this view
								break;

							// just before first initView() is called
							case GlViewAbstract.VIEW_STATE_BEFORE_INIT:														// skip drawing if we did not call init at all
								break;

							// no default action
							default:
								break;
								
						}
	
						// move objects to next possition
						this.timeCounter += frameTimeLength + 1;													// we do not keep time == 0
						this.localCounter += frameTimeLength + 1;													// we do not keep time == 0
		
						this.doingAction = false;																					// end of thread-safe protected code block
						
						result = true;																										// actions were done
						
					}
		
		return result;
		
	}

	/* Method to tell if we can draw actually or not. Test if we are in Ready To Draw state */
	public void doDraw()
	{

		// only if we are in state to draw at all
		if (this.viewPaused
			||  this.viewStatus == GlViewAbstract.VIEW_STATE_BEFORE_INIT
			||  this.viewStatus == GlViewAbstract.VIEW_STATE_INIT_DONE
			||	this.viewStatus == GlViewAbstract.VIEW_STATE_FINISHED
		  )
				return;
	
		// if renderer is busy, just skip this renderer iteration
		if (renderer.readyForRender())
			requestRender();
		
		return;

	}

	/* Make end animation - scrolling view, fadeouts, etc */
	protected void doEndAnimation(int frameTimeLength)
	{

		if (this.glObjects == null)
			return;
		
		// iterate over all bitmaps and do their work (like scrolling)
		for (GlObjectAbstract glO: this.glObjects)
		{
			glO.doWork(frameTimeLength);
			
			// object want to play sound
			if (glO.soundToPlay() >= 0)
			{
				if (soundsEnabled)
					this.soundMan.playSound(glO.soundToPlay());
				glO.clearSoundToPlay();
			}

		}

	}

	/* View main action - scrolling view, fadeouts, etc */
	protected void doMainAction(int frameTimeLength)
	{
		
		if (this.glObjects == null)
			return;

		// iterate over all bitmaps and do their work (like scrolling)
		for (GlObjectAbstract glO: this.glObjects)
		{
			glO.doWork(frameTimeLength);
			
			// object want to play sound
			if (glO.soundToPlay() >= 0)
			{
				if (soundsEnabled)
					this.soundMan.playSound(glO.soundToPlay());
				glO.clearSoundToPlay();
			}

		}

	}

	/* Make start animation - scrolling view, fadeouts, etc */
	protected void doStartAnimation(int frameTimeLength)
	{

		if (this.glObjects == null)
			return;

		// iterate over all bitmaps and do their work (like scrolling)
		for (GlObjectAbstract glO: this.glObjects)
		{
			glO.doWork(frameTimeLength);

			// object want to play sound
			if (glO.soundToPlay() >= 0)
			{
				if (soundsEnabled)
					this.soundMan.playSound(glO.soundToPlay());
				glO.clearSoundToPlay();
			}

		}

	}

	/* Get checkbox released state */
	public int getCheckboxReleased()
	{
		return this.checkboxReleased;
	}
	
	/* Get clicked button */
	public int getClickedButton()
	{
		return this.buttonClicked;
	}
	
	/* Get clicked view of this screen */
	public Boolean getClickedView()
	{
		Boolean clickedView = false;
		
		// is any button clicked?
		if (this.buttonClicked > -1)
			clickedView = true;
		else
			clickedView = false;
		
		return clickedView;
		
	}

	/* Get list of global actions */
	public ArrayList<Integer> getGloabalActions()
	{
		// Returns the live list. After clearCalledGlobalActionsId a previously returned reference
		// still holds the old entries.
		return this.globalActions;
	}

	/* Return status of music (enabled/disabled */
	public Boolean getMusicEnabled()
	{
		return this.musicEnabled;
	}

	/* Return id of currently playing music */
	public int getMusicId()
	{
		return this.musicId;
	}

	/* Test if we are ready for rendering by renderer */
	public Boolean getReadyForRender()
	{
		if (renderer != null)
			return renderer.readyForRender();
		return false;
	}

	/* Getter */
	public GlViewRenderer getRenderer()
	{
		return this.renderer;
	}

	/* Return status of sounds (enabled/disabled */
	public Boolean getSoundsEnabled()
	{
		return this.soundsEnabled;
	}

	/* return screen height (in pixels) */
	public int getViewHeight()
	{
		
		return this.renderer.getScreenHeight();

	}
	/* return view X moving distance */
	public float getViewMoveX()
	{
		float moveX = this.viewMoveX;
		// The view centre is kept half a screen inside the limits. For example, limits -10..10
		// with a screen 8 GL units wide allow -6..6.
		float xMin = viewMoveXmin + this.renderer.getScreenGlWidth()/2.0f;
		float xMax = viewMoveXmax - this.renderer.getScreenGlWidth()/2.0f;

		// special situation - less objects than can fit to screen
		if (xMin > xMax)
		{
			xMin = 0.0f;
			xMax = 0.0f;
		}

		// if user is actually moving view, add his distance to viewMove variable
		if (this.movingView)
			moveX += this.pointerMoveCurrentX;

		if (moveX < xMin)																									// outside of moving limits, move view to middle of lower limit
			moveX = xMin;
		
		if (moveX > xMax)																									// outside of moving limits, move view to middle of upper limit
			moveX = xMax;

		return moveX;
	}

	/* return view Y moving distance */
	public float getViewMoveY()
	{
		float moveY = this.viewMoveY;
		float yMin = viewMoveYmin + this.renderer.getScreenGlHeight()/2.0f;
		float yMax = viewMoveYmax - this.renderer.getScreenGlHeight()/2.0f;

		// special situation - less objects than can fit to screen
		if (yMin > yMax)
		{
			yMin = 0.0f;
			yMax = 0.0f;
		}
		
		// if user is actually moving view, add his distance to viewMove variable
		if (this.movingView)
			moveY += this.pointerMoveCurrentY;

		// outside of moving limits, move view to middle of lower limit
		if (moveY < yMin)
			moveY = yMin;
		
		// outside of moving limits, move view to middle of upper limit
		if (moveY > yMax)
			moveY = yMax;

		return moveY;

	}

	/* returns state of view */
	public int getViewStatus()
	{
		
		return this.viewStatus;
		
	}
	
	/* return screen width (in pixels) */
	public int getViewWidth()
	{
		
		return this.renderer.getScreenWidth();

	}

	/* Method to init bitmaps that are needed for this view */
	protected void initBitmaps()
	{
	
		// create array of bitmaps
		this.glBitmaps = new ArrayList<Bitmap>();
		
		return;
	
	}

	/* Method to init glObjects that are needed for this view */
	protected void initGlObjects()
	{
	
		// create array of GL objects; a view with an XML config keeps the objects loaded from it
		if (xmlIdConfig == -1)
			this.glObjects = new ArrayList<GlObjectAbstract>();
		
		return;
	
	}

	/* Init renderer */
	public void initRenderer()
	{

		// Initialize renderer
		renderer = new GlViewRenderer();
		
		// Init bitmaps and objects in renderer
		renderer.setBitmaps(glBitmaps);
		renderer.setObjects(glObjects, glObjectLayers);

		// Set renderer to this object
		this.setRenderer(renderer);

		// Render the view only when there is a change in the drawing data
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

	}

	/* Method to init sounds that are needed for this view */
	protected void initSounds()
	{
		
		return;
	
	}
	
	/* Init this specific view - init all resources needed to real work and so on */
	public void initView()
	{	
		// Transparent capable view
		getHolder().setFormat(PixelFormat.RGBA_8888);

		// Initialize our global variables
		this.initGlObjects();
		this.initBitmaps();
		this.initSounds();
		
		// add objects to view from XML if defined
		if (xmlIdConfig != -1)
			this.loadObjectsFromXML(getResources().getXml(this.xmlIdConfig));

		// Initialize renderer
		this.initRenderer();

		// Set default initial values of objects
		this.initViewObjectsToDefaultState();

		// View is ready - set correct state
		this.viewStatus = GlViewAbstract.VIEW_STATE_INIT_DONE;

		return;

	}

	/* Init this specific view - init all resources needed to real work from XML file */
	public void initViewFromXML(XmlResourceParser xmlParser)
	{	

		// init as 8-bit per channel RGBA, no depth and stencil buffer
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);	
							
		// Transparent capable view
		getHolder().setFormat(PixelFormat.RGBA_8888);

		// Initialize our global variables
		this.glObjects = new ArrayList<GlObjectAbstract>();
		this.glBitmaps = new ArrayList<Bitmap>();
		
		// add objects to view from XML
		this.loadObjectsFromXML(xmlParser);

		// Initialize renderer
		this.initRenderer();

		// View is ready - set correct state
		this.viewStatus = GlViewAbstract.VIEW_STATE_INIT_DONE;

		return;

	}

	/* Init specific variables of this view - define default values for all objects */
	protected void initViewObjectsToDefaultState()
	{
	}
	
	/* Test of view is paused action */
	public Boolean isViewPaused()
	{
		return this.viewPaused; 
	}
	
	/* Load objects from XML resource file */
	protected void loadObjectsFromXML(XmlResourceParser xpp)
	{

		// create new objects and bitmap arrays
		glObjects = new ArrayList<GlObjectAbstract>();
		glObjectLayers = new ArrayList<Integer>();
		glBitmaps = new ArrayList<Bitmap>();

		// init XML parser
		try
		{
			// Moves the parser off START_DOCUMENT to the root element before the loop reads the
			// event type.
			xpp.next();
		}
		catch (XmlPullParserException e)
		{
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
		catch (IOException e)
		{
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
		
		// parse XML file
		try
		{
			
			Boolean readyForAdd = false;
			int eventType = xpp.getEventType();

			// temporary global parameters
			float globalLayerScrollSpeedX = -1.0f;		// default value that will not overwrite other values
			float globalLayerScrollSpeedY = -1.0f;		// default value that will not overwrite other values

			// loop through whole XML
			while (eventType != XmlPullParser.END_DOCUMENT)
			{

				// opening element - "view" is default element for each XML file
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("view"))
				{

					// find all attributes in view XML element
					for (int i=0; i<xpp.getAttributeCount(); i++)
					{
						if (xpp.getAttributeName(i).equals("maxLeft"))
							this.viewMoveXmin = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("maxRight"))
							this.viewMoveXmax = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("maxBottom"))
							this.viewMoveYmin = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("maxTop"))
							this.viewMoveYmax = Float.valueOf(xpp.getAttributeValue(i));

						// degrade bitmaps if available memory (in MB) is not above the limit
						if (xpp.getAttributeName(i).equals("bitmapDegradableMemoryLimit"))
							if ((Runtime.getRuntime().maxMemory()/(1024*1024)) <= Integer.valueOf(xpp.getAttributeValue(i)))
								degradeBitmaps = true;
							else
								degradeBitmaps = false;
						
					}
	        
				}
					
				// opening element - "glBackground"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glBackground"))
				{
					this.glObjects.add(new GlObjectBackground());
					readyForAdd = true;
				}

				// opening element - "bitmap"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("bitmap"))
				{
					this.addBitmap(xpp);
				}
				
				// opening element - "sound"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("sound"))
				{
					this.addSound(xpp);
				}

				// opening element - "music"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("music"))
				{

					// find all attributes in music XML element
					for (int i=0; i<xpp.getAttributeCount(); i++)
					{
						if (xpp.getAttributeName(i).equals("name"))
							musicId = getResources().getIdentifier(xpp.getAttributeValue(i), "raw", context.getPackageName());
					}

				}
				
				// opening element - "layer" - we start new scroll layer
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("layer"))
				{

					// find all attributes in layer XML element
					for (int i=0; i<xpp.getAttributeCount(); i++)
					{
						if (xpp.getAttributeName(i).equals("scrollSpeedX"))
							globalLayerScrollSpeedX = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("scrollSpeedY"))
							globalLayerScrollSpeedY = Float.valueOf(xpp.getAttributeValue(i));
					}
				}
				
				// closing element "layer" - we end scroll layer
				else if (eventType == XmlPullParser.END_TAG && xpp.getName().equals("layer"))
				{
					// Leaving a layer restores the marker, so objects after this point use only
					// their own scroll speed attributes.
					globalLayerScrollSpeedX = -1.0f;
					globalLayerScrollSpeedY = -1.0f;
				}

				// opening element - "glBitmap"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glBitmap"))
				{
					this.glObjects.add(new GlObjectBitmap());
					readyForAdd = true;
				}

				// opening element - "glButton"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glButton"))
				{
					this.glObjects.add(new GlObjectButton());
					readyForAdd = true;
				}

				// opening element - "glCheckbox"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glCheckBox"))
				{
					this.glObjects.add(new GlObjectCheckBox());
					readyForAdd = true;
				}

				// opening element - "animBitmap"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("animBitmap"))
				{
					this.addAnimatedBitmap(xpp);
					readyForAdd = true;
				}

				// opening element - "glText"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glText"))
				{
					addObjectText(xpp);
					readyForAdd = true;
				}

				// opening element - "glNumber"
				else if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("glNumber"))
				{
					addObjectNumber(xpp);
					readyForAdd = true;
				}

				// other elements
				else
				{

					// allow user to overload this method to add his own objects and their XML initialization
					if (eventType == XmlPullParser.START_TAG)
					{
						addUserObjectsStart(xpp);
						readyForAdd = true;
					}

					// closing elements
					if (eventType == XmlPullParser.END_TAG)
						addUserObjectsEnd(xpp);
			
				}

				// do only if we do not parsing "view" entry
				if (readyForAdd)
				{

					// variables for defining objects
					int layer = 0;
					float red = 1.0f;
					float green = 1.0f;
					float blue = 1.0f;
					float transparency = 1.0f;
					float width = 1.0f;
					float height = 1.0f;
					float posX = 0.0f;
					float posY = 0.0f;
					float posZ = 0.0f;
					float activeLeft = 0.0f;
					float activeRight = 0.0f;
					float activeTop = 0.0f;
					float activeBottom = 0.0f;
					float textureRepeatX = 1.0f;
					float textureRepeatY = 1.0f;
					float layerScrollSpeedX = -1.0f;					// default value that will not overwrite other values
					float layerScrollSpeedY = -1.0f;					// default value that will not overwrite other values
					int objectAligmentVertical = -1;					// default value that will not overwrite other values
					boolean fullscreen = false;								// default value
					ArrayList<Integer> objectUsedBitmaps = new ArrayList<Integer>();
					ArrayList<Integer> objectUsedSounds = new ArrayList<Integer>();
					
					// find all attributes in current object XML element
					for (int i=0; i<xpp.getAttributeCount(); i++)
					{
						if (xpp.getAttributeName(i).equals("width"))
							width = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("height"))
							height = Float.valueOf(xpp.getAttributeValue(i));
						// Attributes apply in document order, so a width or height after "size"
						// wins over it.
						if (xpp.getAttributeName(i).equals("size"))
							width = height = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("red"))
							red = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("green"))
							green = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("blue"))
							blue = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("transparency"))
							transparency = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("posX"))
							posX = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("posY"))
							posY = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("posZ"))
							posZ = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("fullscreen"))
							if (xpp.getAttributeValue(i).equalsIgnoreCase("true"))
								fullscreen = true;
						// Stored as 1 left, 2 center, 3 right. Any other value leaves -1, and then
						// setObjectAlign is not called.
						if (xpp.getAttributeName(i).equals("alignVertical"))
						{
							// 1 = left, 2 = centered, 3 = right
							if (xpp.getAttributeValue(i).equalsIgnoreCase("left"))
								objectAligmentVertical = 1;
							if (xpp.getAttributeValue(i).equalsIgnoreCase("center"))
								objectAligmentVertical = 2;
							if (xpp.getAttributeValue(i).equalsIgnoreCase("right"))
								objectAligmentVertical = 3;
						}
						if (xpp.getAttributeName(i).equals("scrollSpeedX"))
							layerScrollSpeedX = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("scrollSpeedY"))
							layerScrollSpeedY = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("activeLeft"))
							activeLeft = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("activeRight"))
							activeRight = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("activeTop"))
							activeTop = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("activeBottom"))
							activeBottom = Float.valueOf(xpp.getAttributeValue(i));
						// Bitmap numbers are indices into glBitmaps in load order: bitmap elements
						// in document order, plus one entry per glText. A referenced bitmap should
						// therefore be declared earlier in the file.
						if (xpp.getAttributeName(i).equals("bitmap"))
							objectUsedBitmaps.add(Integer.valueOf(xpp.getAttributeValue(i)));
						if (xpp.getAttributeName(i).equals("bitmaps"))
						{
							// Comma-separated indices, e.g. "0,2,5" gives [0, 2, 5]. A value that
							// is not an integer, including one with spaces around the commas,
							// throws NumberFormatException. Only parser and IO exceptions are
							// caught here, so it leaves this method.
							String[] numbers = xpp.getAttributeValue(i).split("[,]");
							for (int j=0; j<numbers.length; j++)
								objectUsedBitmaps.add(Integer.valueOf(numbers[j]));
						}
						if (xpp.getAttributeName(i).equals("textureRepeatX"))
							textureRepeatX = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("textureRepeatY"))
							textureRepeatY = Float.valueOf(xpp.getAttributeValue(i));
						if (xpp.getAttributeName(i).equals("sound"))
							objectUsedSounds.add(Integer.valueOf(xpp.getAttributeValue(i)));
						if (xpp.getAttributeName(i).equals("sounds"))
						{
							String[] numbers = xpp.getAttributeValue(i).split("[,]");
							for (int j=0; j<numbers.length; j++)
								objectUsedSounds.add(Integer.valueOf(numbers[j]));
						}
						if (xpp.getAttributeName(i).equals("layer"))
							layer = Integer.valueOf(xpp.getAttributeValue(i));
					}
					
					// add layer of object to array of object layers
					glObjectLayers.add(layer);

					// scroll speed of enclosing layer takes precedence over object scroll speed
					if (globalLayerScrollSpeedX != -1.0f)
						layerScrollSpeedX = globalLayerScrollSpeedX;
					if (globalLayerScrollSpeedY != -1.0f)
						layerScrollSpeedY = globalLayerScrollSpeedY;

					// set new object properties
					int objectNumber = glObjects.size()-1;
					glObjects.get(objectNumber).setColor(red, green, blue, transparency);
					glObjects.get(objectNumber).setDimensions2D(width, height);
					glObjects.get(objectNumber).setTextureMapping(textureRepeatX, textureRepeatY);
					glObjects.get(objectNumber).setPosition(posX, posY, posZ);
					glObjects.get(objectNumber).setFullScreen(fullscreen);
					if (objectAligmentVertical != -1)
						glObjects.get(objectNumber).setObjectAlign(objectAligmentVertical);
					glObjects.get(objectNumber).setActiveDimensions(activeLeft, activeRight, activeTop, activeBottom);

					// set bitmap if defined (only if do not parsing "glText" object - then it would be replaced by other String value
					if (objectUsedBitmaps.size() > 0)
					if (!(glObjects.get(objectNumber) instanceof GlObjectText))
					{
						int[] useBitmaps = new int[objectUsedBitmaps.size()];
						for (int i=0; i<objectUsedBitmaps.size(); i++)
							useBitmaps[i] = objectUsedBitmaps.get(i);
						glObjects.get(objectNumber).setUsedBitmaps(useBitmaps);
					}
					
					// set sounds used by this object (the same way as bitmaps)
					if (objectUsedSounds.size() > 0)
					{
						int[] useSounds = new int[objectUsedSounds.size()];
						for (int i=0; i<objectUsedSounds.size(); i++)
							useSounds[i] = objectUsedSounds.get(i);
						glObjects.get(objectNumber).setUsedSounds(useSounds);
					}
					
					// set correct values for animated objects from layer
					if (layerScrollSpeedX != -1.0f)
						glObjects.get(objectNumber).setScrollSpeedX(layerScrollSpeedX);
					if (layerScrollSpeedY != -1.0f)
						glObjects.get(objectNumber).setScrollSpeedY(layerScrollSpeedY);
					
					// we already added current objects - we need to reset variable for false check during parsing also in lower level objects of current object such as glText
					readyForAdd = false;
					
				}
	      
					// go to next element
					try
					{
						eventType = xpp.next();
					}
					catch (IOException e)
					{
						Log.e("XML Parser error", e.getLocalizedMessage());
					}

			}
			
		}
	  catch (XmlPullParserException e)
	  {
	    Log.e("XML Parser error", e.getLocalizedMessage());
	  }
	  xpp.close();
	  
	  return;

	}

	/* Method to move view along X axis */
	public void moveViewX(float moveX)
	{
		
		// Same half-screen margin as in getViewMoveX. getViewMoveX clamps the stored value again
		// when it is read.
		float moveXmin = this.viewMoveXmin + this.renderer.getScreenGlWidth()/2.0f;
		float moveXmax = this.viewMoveXmax - this.renderer.getScreenGlWidth()/2.0f;
		
		if (moveX >= moveXmin && moveX <= moveXmax)
			this.viewMoveX = moveX;
		else
		{
			if (moveX < moveXmin)																								// outside of moving limits, move view to middle of lower limit
				this.viewMoveX = moveXmin;
			if (moveX > moveXmax)																								// outside of moving limits, move view to middle of upper limit
				this.viewMoveX = moveXmax;
		}
			
	}

	/* Method to move view along Y axis */
	public void moveViewY(float moveY)
	{
		
		float moveYmin = this.viewMoveYmin + this.renderer.getScreenGlHeight()/2.0f;
		float moveYmax = this.viewMoveYmax - this.renderer.getScreenGlHeight()/2.0f;

		if (moveY >= moveYmin && moveY <= moveYmax)
			this.viewMoveY = moveY;
		else
		{
			if (moveY < moveYmin)																								// outside of moving limits, move view to middle of lower limit
				this.viewMoveY = moveYmin;
			if (moveY > moveYmax)																								// outside of moving limits, move view to middle of upper limit
				this.viewMoveY = moveYmax;
		}
			
	}
	
	/* on touch listener */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// if user is pressing the view, check if button or checkbox was clicked, otherwise scroll the view
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.buttonPress = 1;
			this.pointerMoveStartX = (int) event.getX();
			this.pointerMoveStartY = (int) event.getY();
		}
		
		// release of touch event
		if (event.getAction() == MotionEvent.ACTION_UP)
		{

			this.buttonPress = 0;

			// calculate once again - ensure that maximum movement is within view limits
			float moveX = this.viewMoveX + ((event.getX() - this.pointerMoveStartX)/(this.renderer.getScreenPixelUnit()));
			float moveY = this.viewMoveY + ((event.getY() - this.pointerMoveStartY)/(this.renderer.getScreenPixelUnit()));
			moveViewX(moveX);
			moveViewY(moveY);

		}
				
		// if user is pressing the view, check if button or checkbox was clicked, otherwise scroll the view
		buttonClicked = 0;
		int buttonNumber = 1;
		int checkboxNumber = 1;
		// Buttons and checkboxes are numbered from 1 in glObjects order, counting only those
		// visible on screen. A number can therefore change when visibility changes. If several
		// match, the last one wins.
		for (int i=0; i<glObjects.size(); i++)
		{

			// check de/selected buttons
			if (glObjects.get(i) instanceof GlObjectButton)
				if (glObjects.get(i).isVisibleOnScreen())
				{
				((GlObjectButton) glObjects.get(i)).setClickedCoords((int) event.getX(), (int) event.getY());								// check only object with defined Active coordinates, others are not activable
				if (((GlObjectButton) glObjects.get(i)).getClickedState())
					this.buttonClicked = buttonNumber;
				buttonNumber++;
			}

			// check de/selected check box
			if (glObjects.get(i) instanceof GlObjectCheckBox)
				if (glObjects.get(i).isVisibleOnScreen())
				{
				((GlObjectCheckBox) glObjects.get(i)).setClickedCoords((int) event.getX(), (int) event.getY());
				if (((GlObjectCheckBox) glObjects.get(i)).getClickedState())
					if (buttonPress == 0)																				// checkbox is selected/deselected only when press is in ACTION_UP state
					{
						((GlObjectCheckBox) glObjects.get(i)).invertState();
						// Stays set until clearCheckboxReleased is called.
						this.checkboxReleased = checkboxNumber;
					}
				checkboxNumber++;
			}

		}

		// get pointer coordinates
		this.pointerMoveCurrentX = event.getX() - this.pointerMoveStartX;
		this.pointerMoveCurrentY = event.getY() - this.pointerMoveStartY;

	    return true;
	}

	/* Method for playing sound identified by soundId */
	public void playSound(int soundId)
	{
		// does we have defined such sound?
		if (soundId >= 0)
		if (soundId < this.soundMan.getSoundCount())
			this.soundMan.playSound(soundId); 
		
		return;
	
	}

	/* Set all allowed sounds including music on/off for this view (e.g. when minimizing/maximizing application) */
	public void setAllSoundsEnabled(Boolean newState)
	{
		setSoundsEnabled(newState);
		setMusicEnabled(newState);
	}

	/* Set music on/off for this view (e.g. when minimizing/maximizing application) */
	public void setMusicEnabled(Boolean newState)
	{
		this.musicEnabled = newState;
	}

	/* Set renderer to View */
	@Override
	public void setRenderer(Renderer glViewRenderer)
	{

		// set super renderer
		super.setRenderer(glViewRenderer);
		// initRenderer reaches this override through setRenderer. GLSurfaceView allows setRenderer
		// only once per view.
		this.renderer = (GlViewRenderer) glViewRenderer;

		// add objects to view from XML if defined - this will refresh view after view restoration
		if (xmlIdConfig != -1)
		{

			// Initialize our global variables
			glObjects = new ArrayList<GlObjectAbstract>();
			glObjectLayers = new ArrayList<Integer>();
			glBitmaps = new ArrayList<Bitmap>();
			this.loadObjectsFromXML(getResources().getXml(this.xmlIdConfig));

			// Initialize renderer
			this.initGlObjects();
			this.renderer.setBitmaps(glBitmaps);
			this.renderer.setObjects(glObjects, glObjectLayers);
			this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

			// Set default initial values of objects
			this.initViewObjectsToDefaultState();
			
		}
		
	}

	/* Method to set sensor event listener (during application resurrection) */
	public void setSensorListener(AccelerometerEventListener listener)
	{
		this.sensorEventListener = listener;
	}

	/* Set sounds are enabled/disabled for specific view - e.g. on destroy or restore of application */
	public void setSoundsEnabled(Boolean newState)
	{
		this.soundsEnabled = newState;
	}

	/* view pause */
	public void setViewPause(Boolean pause)
	{
		this.viewPaused = pause;
	}

	/* Method to set view status */
	public void setViewStatus(int newStatus)
	{
		// Every status change restarts localCounter, so it measures time within the current state
		// only.
		this.viewStatus = newStatus;
		this.localCounter = 0;
	}
	
	/* Set id of XML resource used for view configuration */
	public void setXmlIdConfig(int xmlIdConfig)
	{
		this.xmlIdConfig = xmlIdConfig;
	}

	/* constructor */
	public GlViewAbstract(Context context)
	{
		
		// Init parent
		super(context);

		// set variables
		this.context = context;
		
		// default non-inited state
		this.viewStatus = GlViewAbstract.VIEW_STATE_BEFORE_INIT;

		// init sound manager
		this.soundMan.initSounds(context);
		
		// set to keep screen ON
		this.setKeepScreenOn(true);

		// create global actions array
		this.globalActions = new ArrayList<Integer>();
		
	}

	/* constructor from XML parsed UI */
	public GlViewAbstract(Context context, AttributeSet attrs)
	{

		// Init parent
		super(context, attrs);

		// set variables
		this.context = context;

		// default non-inited state
		this.viewStatus = GlViewAbstract.VIEW_STATE_BEFORE_INIT;

		// init sound manager
		this.soundMan.initSounds(context);
		
		// set to keep screen ON
		this.setKeepScreenOn(true);

		// create global actions array
		this.globalActions = new ArrayList<Integer>();

		// check for presence of xmlToLoad attribute in root element
		for (int i = 0; i < attrs.getAttributeCount(); i++)
		{

			// xmlToLoad found
			if (attrs.getAttributeName(i).equalsIgnoreCase("xmlToLoad"))
				xmlIdConfig = this.getResources().getIdentifier(attrs.getAttributeValue(i),
																												"xml",
																												context.getPackageName()
																											 );
		}
		
	}
	
}
