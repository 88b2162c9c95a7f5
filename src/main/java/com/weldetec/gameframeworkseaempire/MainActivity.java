/*
 * Hosts the game's screens and runs the Android side of the framework. It reads sound settings
 * from SharedPreferences, starts a MainControlThread on each resume and answers that thread's
 * requests through viewHandler. The thread never touches the UI directly; it posts messages whose
 * arg1 selects one of four jobs: load a view (id in arg2), open a URL (in obj), re-read the sound
 * flags, or run the current view's queued global actions. setView pushes the sound flags into the
 * current view, hands it to the thread and makes it the content view. startMusic and stopMusic
 * manage the single looping MediaPlayer, and accelerometer listening is optional and tied to
 * onResume and onPause.
 */
package com.weldetec.gameframeworkseaempire;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class MainActivity extends Activity {

	// Name of the preferences file
	public static final String SETTINGS_NAME = "FrameworkSettings";
					
	protected final static String LOG_TAG = MainActivity.class
			.getSimpleName();
	
	/**
	 * Static, so the listener and manager are shared by every instance of this activity;
	 * startListeningAccelerometer replaces them and stopListeningAccelerometer sets the listener
	 * back to null.
	 */
	protected static AccelerometerEventListener sensorEventListener;
	protected static SensorManager sensorManager;
	
	// Display dimensions in pixels (landscape)
	protected int displayPixelsX = -1;
	protected int displayPixelsY = -1;
	
	protected SharedPreferences settings;
	/**
	 * Resource name under res/xml from which setControlThread loads the view-change conditions;
	 * speed is passed to every new MainControlThread.
	 */
	protected String nameXmlControl = "control_view";
	protected int speed = 25;
	protected boolean mRun = false;

	// Current view
	protected View currentView = null;
	/**
	 * -1 means no view has been set yet; onResume uses this to decide whether to show the thread's
	 * initial view.
	 */
	protected int currentViewId = -1;

	// Preferences
	protected Boolean soundsEnabled = true;
	protected Boolean musicEnabled = true;
	
	/**
	 * Changed only through useAccelerometer; onResume and onPause start or stop the sensor only
	 * when it is true.
	 */
	protected Boolean useAccelerometer=false;

	// Background music
	protected MediaPlayer mPlayer;
	/**
	 * Raw resource id of the music, taken from the current view; -1 means the view has no music.
	 */
	protected int musicId = -1;
	protected MainControlThread viewThread;

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * it is bound to that thread's looper and every message from the control thread is handled on
	 * the UI thread, where views may be changed.
	 */
	private Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			// Load view
			case 1:
				handlerSetView(msg.arg2);
				break;
			// Open URL
			case 2:
				handlerOpenUrl((String)msg.obj);
				break;
			//Change sound settings
			case 3:
				handlerChangeSoundSettings (msg.arg2);
				break;
			//Call own action
			case 4:
				// The ids are copied with toArray before the view's list is cleared, so the loop
				// runs over the copy; each element is cast to Integer.
				if (currentView instanceof ViewAbstractRelativeLayout){
					ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout)currentView;
					Object [] actions = v2.getGloabalActions().toArray();
					
					//Clear global actions
					v2.clearCalledGlobalActionsId();
					
					for (int k=0;k<actions.length;k++){
						int j = (Integer)actions [k];
						handlerCallOwnAction (j);
					}
				}
				if (currentView instanceof GlViewAbstract){
					GlViewAbstract v2 = (GlViewAbstract)currentView;
					Object [] actions = v2.getGloabalActions().toArray();
					
					//Clear global actions
					v2.clearCalledGlobalActionsId();
					
					for (int k=0;k<actions.length;k++){
						int j = (Integer)actions [k];
						handlerCallOwnAction (j);
					}
				}
				
				break;
			}
		}
	};
	
	
	/**
	 * The argument is not read; the new flags come from the control thread, which toggles its own
	 * copies in a CheckboxReleased condition before posting message 3.
	 */
	private void handlerChangeSoundSettings (int setting){
		
		soundsEnabled = viewThread.getSoundsEnabled();
		musicEnabled = viewThread.getMusicEnabled();
		
		if (musicEnabled) {
			startMusic();
		} else {
			stopMusic();
		}
	}

	/**
	 * The control thread is stopped and music released before the browser opens, since the
	 * activity will be paused; onResume creates a fresh thread on return.
	 */
	private void handlerOpenUrl(String url) {
		//Pause thread and music before leaving the activity
		viewThread.setRunning(false);
		stopMusic();
		
		// Open URL in browser
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			Log.e("MainActivity", "No activity to open URL");
		}
	}

	/**
	 * Handles message 1: switches the view, then tells the thread which view and id to act on,
	 * which lets checkView match conditions again after setRequestedViewId cleared its view.
	 */
	private void handlerSetView(int viewId) {
		setView(viewId);
		viewThread.setView(currentView,currentViewId);
	}

	/**
	 * requestStop clears the thread's run flag under a lock so its loop ends; finish then closes
	 * the activity, which still passes through onPause.
	 */
	public void endMainActivity() {
		// Stop control thread
		viewThread.requestStop();
		// End activity
		finish();
	}

	public Boolean getMusicEnabled() {
		return musicEnabled;
	}

	public Boolean getSoundsEnabled() {
		return soundsEnabled;
	}
	
	/**
	 * Hook for view-specific global actions; the id is the ownAction value from the conditions
	 * XML. Here it does nothing, so subclasses override it.
	 */
	protected void handlerCallOwnAction (int method_id){
		
	}
	
	/**
	 * Window features must be requested before content is set; onCreate calls this at its end,
	 * before any setView can call setContentView.
	 */
	public void initVariables() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Store settings
		settings =
				this.getSharedPreferences(MainActivity.SETTINGS_NAME,MODE_PRIVATE);

				// We get the sound settings
				musicEnabled = settings.getBoolean("musicEnable", true);
				// These keys match those written by setMusicEnabled and setSoundsEnabled; both
				// default to true when absent.
				soundsEnabled = settings.getBoolean("soundsEnable", true);
				
				// Get the resolution of the device
				DisplayMetrics metrics = new DisplayMetrics();
				// Width and height are swapped below: a device reporting 480 wide and 800 high
				// gives displayPixelsX 800 and displayPixelsY 480.
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
				// Resolution in pixels
				// We substitute x with y to fix the landscape
				displayPixelsX = metrics.heightPixels;
				displayPixelsY = metrics.widthPixels;

				Log.d("MainActivity", "DISPLAY size: " + displayPixelsX + "x"
						+ displayPixelsY);
				
				initVariables ();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls the superclass, so key-down events are left
		// unhandled here; back and menu are acted on in onKeyUp.
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnValue = false;
		}
		return returnValue;
	}
	
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event){
		boolean returnValue = false;
		// Back and menu are not passed to super; they are handed to the control thread, where a
		// KeyPressed condition may match them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			viewThread.setKeyPressed(keyCode);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			viewThread.setKeyPressed(keyCode);		
		} else{
			returnValue = super.onKeyUp(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onPause() {
		// setRunning(false) ends the thread's loop; that thread is not started again, because a
		// Java Thread can be started only once.
		super.onPause();
		// Stop the control thread
		viewThread.setRunning(false);
		// Stop music
		stopMusic();
		// Stop listening accelerometer
		if (useAccelerometer)
			stopListeningAccelerometer();
	}

	@Override
	protected void onResume() {
		// Each resume builds a new MainControlThread in place of the one ended in onPause; the
		// handler is set before start because the thread posts messages through it from its first
		// pass.
		super.onResume();
		
		// Start view thread
				setControlThread ();
				viewThread.setHandler(viewHandler);
				viewThread.setRunning(true);
				viewThread.start();

		// Only on the first resume does the thread's initview id become the view; later resumes
		// keep the view that was showing.
		if (currentViewId == -1)
			setView(viewThread.getRequestedViewId());

		viewThread.setView(currentView,currentViewId);

		// Start music
		if (musicEnabled) {
			startMusic();
		}
		
		// Start accelerometer
		if (useAccelerometer){
			// The GL view receives the listener just registered, replacing any one it held before.
			startListeningAccelerometer ();
			if (this.currentView instanceof GlViewAbstract)
				((GlViewAbstract)this.currentView).setSensorListener(MainActivity.sensorEventListener);
			
		}

	}
	
	//Call methods for store settings, BOOLEAN
		public void savePreferenceBoolean (String key, boolean value){
			  // commit writes synchronously and returns once the write is done; each of these
			  // helpers saves one key.
			  SharedPreferences.Editor editor = settings.edit();
			  editor.putBoolean(key, value);
			  editor.commit();
		  }

		//Call methods for store settings, FLOAT
		public void savePreferenceFloat (String key, Float f){
			  SharedPreferences.Editor editor = settings.edit();
			  editor.putFloat(key, f);
			  editor.commit();
		  }

		//Call methods for store settings, INTS
		public void savePreferenceInteger (String key, int value){
			  SharedPreferences.Editor editor = settings.edit();
			  editor.putInt(key, value);
			  editor.commit();
		  }

		  //Call methods for store settings, STRINGS
		  public void savePreferenceString (String key, String str){
			  
			  SharedPreferences.Editor editor = settings.edit();
			  editor.putString(key, str);
			  editor.commit();
		  }
	
	public void setAllSoundsEnabled(Boolean enable) {
		setSoundsEnabled(enable);
		setMusicEnabled(enable);
	}

	/**
	 * Loads the conditions into the new thread before it is started; the XML resource is looked up
	 * at run time by the name in nameXmlControl.
	 */
	public void setControlThread () {
		// Start view thread
		viewThread = new MainControlThread(speed);
				
		// Load controls from XML
		int nameXmlId = getResources().getIdentifier(nameXmlControl, "xml",
				getPackageName());
		viewThread.loadConditionsFromXML(getResources().getXml(nameXmlId));	
	}

	public void setMusicEnabled(Boolean enable) {
		musicEnabled = enable;
		
		// Saved at once so the choice survives restarts; the thread's own music flag is not
		// changed here.
		savePreferenceBoolean("musicEnable",musicEnabled);

		// Set in view
		if (currentView != null) {
			if (currentView instanceof GlViewAbstract) {
				((GlViewAbstract) currentView).setMusicEnabled(enable);
			}
			if (currentView instanceof ViewAbstractRelativeLayout){
				((ViewAbstractRelativeLayout) currentView).setMusicEnabled(enable);	
			}
		}
	}

	public void setSoundsEnabled(Boolean enable) {
		soundsEnabled = enable;
		
		savePreferenceBoolean("soundsEnable",soundsEnabled);

		// Set in view
		if (currentView != null) {
			if (currentView instanceof GlViewAbstract) {
				((GlViewAbstract) currentView).setSoundsEnabled(enable);
			}
			if (currentView instanceof ViewAbstractRelativeLayout){
				((ViewAbstractRelativeLayout) currentView).setSoundsEnabled(enable);	
			}
		}
	}

	/**
	 * Reconfigures whatever currentView holds. A GL view has its bitmaps cleared and its status
	 * set to the start animation, and either kind receives the sound flags. The id is then stored
	 * and passed with the view to the thread, and the view becomes the content view only if it is
	 * one of the two known kinds.
	 */
	public void setView(int viewId) {
		if (currentView != null) {

			if (currentView instanceof GlViewAbstract) {

				GlViewAbstract v2 = (GlViewAbstract) currentView;
				

				// Clear all bitmaps in OpenGL
				v2.clearAllBitmaps();

				// Set in the current view the settings
				v2.setSoundsEnabled(soundsEnabled);
				v2.setMusicEnabled(musicEnabled);
				
				//Set start animation
				v2.setViewStatus(GlViewAbstract.VIEW_STATE_START_ANIMATION);

			}
			
			if (currentView instanceof ViewAbstractRelativeLayout){

				ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout) currentView;
				
				//Set in the current view the settings
				v2.setSoundsEnabled(soundsEnabled);
				v2.setMusicEnabled(musicEnabled);
				
				musicId = v2.getMusicId();
			
			}
			
			
			// Music restarts only when some view was already set; startMusic reads the music id
			// again from the view.
			if (musicEnabled) {
				startMusic();
			}

		}
		// Store new view id
		currentViewId = viewId;
		viewThread.setView(currentView,currentViewId);
		if (currentView instanceof ViewAbstractRelativeLayout){
			((ViewAbstractRelativeLayout) currentView).setScreenDimensions(displayPixelsX,displayPixelsY);
		}
		
		if ( (currentView != null ) && (currentView instanceof GlViewAbstract || currentView instanceof ViewAbstractRelativeLayout) ){
			// Set the view as content view
			setContentView(currentView);
		}

		
	}
	
	public void startListeningAccelerometer () {
		// Any earlier listener is unregistered first, so only one is registered at a time.
		stopListeningAccelerometer();
		sensorEventListener = new AccelerometerEventListener();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		
    	// The first accelerometer in the list is used, with the update rate the platform provides
    	// for games.
    	sensorManager.registerListener(
				sensorEventListener, 
				list.get(0),
				SensorManager.SENSOR_DELAY_GAME);
	}

	
	/**
	 * Another way to start: reuses the thread built by setControlThread and shows the thread's
	 * requested view.
	 */
	public void startMainActivity() {
		
		viewThread.setHandler(viewHandler);
		viewThread.setRunning(true);
		viewThread.start();

		setView (viewThread.getRequestedViewId());
	}

	public void startMusic() {
		// Initialize music
		musicId = -1;
		if (currentView instanceof GlViewAbstract) {
			
			GlViewAbstract v2 = (GlViewAbstract) currentView;
			musicId = v2.getMusicId();
		}
		
		if (currentView instanceof ViewAbstractRelativeLayout){
			
			ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout) currentView;
			musicId = v2.getMusicId();
		}
		
		// A view with no music (-1) leaves any current player as it is; otherwise the old player
		// is released before a new one is created, so at most one plays.
		if (musicId != -1) {
			stopMusic();
			mPlayer = MediaPlayer.create(MainActivity.this, musicId);
			mPlayer.start();
			mPlayer.setLooping(true);
		}
	}

	//Sensor methods
	public void stopListeningAccelerometer() {
		try {
            if (sensorManager != null && sensorEventListener != null) {
            sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            sensorManager.unregisterListener(sensorEventListener);
            sensorEventListener=null;
            }
    } catch (Exception e) {}
	}
	
	public void stopMusic() {
		if (mPlayer != null) {
			mPlayer.stop();
			// release frees the player's resources, and nulling the field makes a second stopMusic
			// call do nothing.
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	/**
	 * Passing false only clears the flag; a listener already registered stays until
	 * stopListeningAccelerometer is called.
	 */
	public void useAccelerometer (Boolean value){
		useAccelerometer = value;
		
		if (useAccelerometer){
			startListeningAccelerometer ();
		}
	}
}
