/*
 * Runs the game loop on its own thread and decides, from rules read out of an XML resource, when
 * the shown view should change. loadConditionsFromXML turns each condition element into a six-int
 * array and the initview element into the starting view id. run then calls checkView and the
 * view's actions on each timer tick until mRun is cleared. Because it must not touch the UI, every
 * view change, URL, sound toggle and global action goes as a Message to the activity's handler,
 * which answers by calling setView with the new view. The thread therefore needs setHandler before
 * start, and it gets each view to act on only through setView.
 */
package com.weldetec.gameframeworkseaempire;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainControlThread extends Thread {
	/**
	 * Each entry is {viewId, state 1 to 6, newViewId, newState or action code, button/checkbox/key
	 * id, exitCode or URL index}, with -1 where unset.
	 */
	protected ArrayList<int []> conditions;
	/**
	 * URLs from openUrl attributes; a condition stores the index of its URL here in slot 5.
	 */
	protected ArrayList <String> stringParams;
	protected View currentView;
	protected int currentViewId;
	protected int requestViewId;
	/**
	 * volatile, so a change made from the UI thread is seen by the loop in run on its next check.
	 */
	protected volatile boolean mRun = false;
	protected int speed=25;
	
	// Missed cycles, passed to the view's actions
	protected int missedCycles=0;
	
	//Binder with MainActivity
	protected Handler viewHandler;
	
	//Preferences
	protected Boolean soundsEnabled=true;
	protected Boolean musicEnabled=true;
	
	//Key pressed
	protected int keyPressed=-1;
	
	public MainControlThread (){
		super();
		initValues ();
	}
	
	public MainControlThread (int speed){
		super();
		this.speed=speed;
		initValues ();
	}
	
	private void initValues (){
		currentView=null;
		currentViewId=-1;
	}
	
	/**
	 * Scans every condition on each frame but acts only on those whose first slot equals
	 * currentViewId. Once one requests a new view, currentView is null, so later conditions in the
	 * same pass fail their instanceof checks and only a KeyPressed match can still fire.
	 */
	public void checkView (){
		if (conditions!=null){
			for  (int i=0;i<conditions.size();i++){
				int currentCondition [] = conditions.get(i);
				
				if (currentViewId==currentCondition [0]){
					
					switch (currentCondition [1]){
						
						//---------FINISHED------------------
					case 1:
						
						if (currentView instanceof GlViewAbstract){
							GlViewAbstract v2 = (GlViewAbstract) currentView;
							if (v2.getViewStatus ()==GlViewAbstract.VIEW_STATE_FINISHED){
								setRequestedViewId (currentCondition [2]);
							}
						}
						
						if (currentView instanceof ViewAbstractRelativeLayout){
							ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout) currentView;
							// A layout view must both signal exit and report the exit code from
							// slot 5; a GL view needs only the finished status.
							if ((v2.getExitView ()) && (v2.getExitCode ()==currentCondition [5])){
								setRequestedViewId (currentCondition [2]);
							}
						}
						break;
						//------------------------------
						
						
						//---------CLICKED AND FINISHED------------------
					case 2:
						if (currentView instanceof GlViewAbstract){
							GlViewAbstract v2 = (GlViewAbstract) currentView;
							if (v2.getClickedButton ()==currentCondition [4] &&
								v2.getViewStatus ()==GlViewAbstract.VIEW_STATE_FINISHED){
								setRequestedViewId (currentCondition [2]);
							}
						}
						break;
					
					//---------CHANGE VIEW STATUS------------------
				case 3:
					
					if (currentView instanceof GlViewAbstract){
						GlViewAbstract v2 = (GlViewAbstract) currentView;
						if (v2.getClickedView ()){
							v2.setViewStatus(currentCondition [3]);
						}
					}
					
					break;
						
				//---------CHANGE VIEW to another------------------
				case 4:
					if (currentView instanceof GlViewAbstract){
						GlViewAbstract v2 = (GlViewAbstract) currentView;
						// The button is cleared before acting, so the same click is not matched
						// again on the next frame.
						if (v2.getClickedButton ()==currentCondition [4]){
							//Clear clicked button
							v2.clearClickedButton ();
							
							//Load view
							if (currentCondition [2]!=-1){
								setRequestedViewId (currentCondition [2]);
							}
							
							//Open URL
							if (currentCondition [5]!=-1){
								Message new_msg = new Message();
								new_msg.arg1=2;
								new_msg.obj=stringParams.get(currentCondition [5]);
								viewHandler.sendMessage(new_msg);

							}
						}
					}
					
						if (currentView instanceof ViewAbstractRelativeLayout){
							ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout) currentView;
							if (v2.getClickedButton ()==currentCondition [4]){
								//Clear clicked button
								v2.clearClickedButton ();
								
								//Load view
								if (currentCondition [2]!=-1){
									setRequestedViewId (currentCondition [2]);
								}
								
								//Generate global action
								if (currentCondition [3]!=-1){
									// The action id goes into the view's list, and message 4 makes
									// the activity drain that list and call handlerCallOwnAction
									// for each id.
									Message new_msg = new Message();
									new_msg.arg1=4;
									if (currentView instanceof ViewAbstractRelativeLayout){
										v2.addGlobalAction(currentCondition [3]);
									}
									viewHandler.sendMessage(new_msg);

								}
								//Open URL
								if (currentCondition [5]!=-1){
									Message new_msg = new Message();
									new_msg.arg1=2;
									new_msg.obj=stringParams.get(currentCondition [5]);
									viewHandler.sendMessage(new_msg);

								}
							}
						}
					
					break;
						//------------------------------
					
					//--------Change sound status
					case 5:
						if (currentView instanceof GlViewAbstract){
							GlViewAbstract v2 = (GlViewAbstract) currentView;
							
							//if status button is as changed
							if (v2.getCheckboxReleased ()==currentCondition [4]){
							
								switch (currentCondition [3]){
								case 1:
									//All
									soundsEnabled = !soundsEnabled;
									musicEnabled = !musicEnabled;
									v2.setSoundsEnabled(soundsEnabled);
									v2.setMusicEnabled(musicEnabled);
										
									break;
								case 2:
									//Sounds Enabled
									soundsEnabled=!soundsEnabled;
									v2.setSoundsEnabled(soundsEnabled);
									break;
								case 3:
									//Music Enabled
									musicEnabled=!musicEnabled;
									v2.setMusicEnabled(musicEnabled);
									break;
								}
								
								//Clear checkbox enabled/disabled changed
								v2.clearCheckboxReleased ();
								
								//Tell to MainActivity
								Message new_msg = new Message();
								// Message 3 makes the activity read these flags through the
								// getters and start or stop its music.
								new_msg.arg1=3;
								viewHandler.sendMessage(new_msg);
							}
						}
						break;
						//------------------------------
						
					//---------KEY PRESSED------------------
					case 6:
						// keyPressed is reset to -1 after a match, so one key press triggers at
						// most one such condition; a key that matches nothing stays set and can
						// match later, for example after the view changes.
						if (keyPressed!=-1 && keyPressed==currentCondition [4]){
							//Load view
							if (currentCondition [2]!=-1){
								setRequestedViewId (currentCondition [2]);
							}		
							//Generate global action
							if (currentCondition [3]!=-1){
								Message new_msg = new Message();
									new_msg.arg1=4;
									if (currentView instanceof ViewAbstractRelativeLayout){
										((ViewAbstractRelativeLayout) currentView).addGlobalAction(currentCondition [3]);
									}
									viewHandler.sendMessage(new_msg);
								}
							//Clean key after called
							keyPressed=-1;
						}
						break;
					}
				}
				
			}
		}
	}
	
	public Boolean getMusicEnabled(){
		return musicEnabled;
	}
	
	public int getRequestedViewId(){
		return requestViewId;
	}
	
	public Boolean getSoundsEnabled(){
		return soundsEnabled;
	}
	
	/**
	 * Rebuilds both lists from scratch. For example, a condition element with viewId 2, state
	 * ClickedAndReleased, button 5 and newViewId 3 becomes {2, 4, 3, -1, 5, -1}.
	 */
	public void loadConditionsFromXML (XmlResourceParser xml){
		
		conditions = new ArrayList<int[]>();
		stringParams = new ArrayList<String>();
		try {
			// This first next() moves past the start of the document before the loop reads event
			// types.
			xml.next();
		} catch (XmlPullParserException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		} catch (IOException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
		
		
		
		try {
			int eventType = xml.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				//Get initial view
				if(eventType == XmlPullParser.START_TAG && xml.getName().equals("initview")){
				  
				    for (int i=0;i<xml.getAttributeCount ();i++){
				     
						if (xml.getAttributeName(i).equals("id")){
								// initview sets both ids, so getRequestedViewId returns the
								// starting view before any condition fires; numeric attributes
								// must parse as int, or Integer.valueOf throws.
								currentViewId = Integer.valueOf(xml.getAttributeValue(i));
								requestViewId = currentViewId;
						}
				    }
				}

				
				if (eventType == XmlPullParser.START_TAG && xml.getName().equals("condition")) {
					
					int actual_view_id = -1, condition_state = -1, new_view_id = -1,
							new_state = -1, clicked_object_id = -1, exit_code=-1; 

					// Slots are shared: button, checkbox and key all fill slot 4; newState,
					// ownAction and switchSounds fill slot 3; exitCode and openUrl fill slot 5. A
					// later attribute overwrites an earlier one in the same element.
					for (int i = 0; i < xml.getAttributeCount(); i++) {

						if (xml.getAttributeName(i).equals("viewId")) {
							actual_view_id = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("state")) {
							// State names are compared case-insensitively; an unknown name leaves
							// -1, which no case in checkView handles.
							if (xml.getAttributeValue(i).equalsIgnoreCase("Finished")) {
								condition_state=1;
							}
							if (xml.getAttributeValue(i).equalsIgnoreCase("ClickedAndFinished")) {
								condition_state=2;
							}
							if (xml.getAttributeValue(i).equalsIgnoreCase("ClickChangeViewState")) {
								condition_state=3;
							}
							if (xml.getAttributeValue(i).equalsIgnoreCase("ClickedAndReleased")){
								condition_state=4;
							}
							if (xml.getAttributeValue(i).equalsIgnoreCase("CheckboxReleased")){
								condition_state=5;
							}
							if (xml.getAttributeValue(i).equalsIgnoreCase("KeyPressed")){
								condition_state=6;
							}
						}
						if (xml.getAttributeName(i).equals("newViewId")) {
							new_view_id = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("newState")) {
							new_state = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("button")) {
							clicked_object_id = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("checkbox")) {
							clicked_object_id = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("exitCode")) {
							exit_code = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("openUrl")) {
							// Store the index of the URL in the string parameters
							exit_code=stringParams.size();
							stringParams.add(xml.getAttributeValue(i));
							
						}
						if (xml.getAttributeName(i).equals("ownAction")) {
							new_state = Integer.valueOf(xml.getAttributeValue(i));
						}
						if (xml.getAttributeName(i).equals("switchSounds")) {
							if (xml.getAttributeValue(i).equals("All")) {
								new_state=1;
							}
							if (xml.getAttributeValue(i).equals("Sounds")) {
								new_state=2;
							}
							if (xml.getAttributeValue(i).equals("Music")) {
								new_state=3;
							}
						}
						
						if (xml.getAttributeName(i).equals("key")) {
							if (xml.getAttributeValue(i).equals("back")) {
								clicked_object_id=KeyEvent.KEYCODE_BACK;
							}else if (xml.getAttributeValue(i).equals("menu")) {
								clicked_object_id=KeyEvent.KEYCODE_MENU;					
							}else {
								// Any other key value is taken as a numeric Android key code.
								clicked_object_id = Integer.valueOf(xml.getAttributeValue(i));
							}
						}
					}

					int[] newcondition = { actual_view_id, condition_state,
							new_view_id, new_state, clicked_object_id, exit_code};
					conditions.add(newcondition);
				}
				
				try {
					eventType = xml.next();
				} catch (IOException e) {
					Log.e("XML Parser error", e.getLocalizedMessage());
				}
				
				
			} // End while

		} catch (XmlPullParserException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
	}
	
	public void requestStop() {
		synchronized (this) {
			mRun = false;
		}
	}
	
	@Override
	public void run() {
		// Frame counter
		long lastTime = System.currentTimeMillis();
		boolean nextFrame = true;
		
		FPSTimer timer = new FPSTimer(speed);
		int frameCount = 0;
		
		// A pass checks conditions and runs the view's actions only when the timer allowed a frame
		// on the previous pass; otherwise it loops again at once.
		while (mRun) {
			if (nextFrame) {

				// We check if the view change
				checkView ();
				
				/**
				 * It checks if there are any instances of the class and
				 * performs the actions
				 */
				if (currentView instanceof GlViewAbstract) {
					GlViewAbstract v2 = (GlViewAbstract) currentView;
					// We update all sprites positions
					if (v2.doAllActions(missedCycles)) {
						missedCycles = 0;
					} else {
						// If not paused, add one missed cycle
						if (!v2.isViewPaused())
							missedCycles++;
					}
					
					// Drawing waits until the GL view reports it is ready; the scroll offset is
					// copied to the renderer first so the frame uses the current position.
					if (v2.getReadyForRender () ){
						v2.getRenderer().setViewMovePos (
							v2.getViewMoveX(),
							v2.getViewMoveY()
							);
					
						// This is to render the view (OpenGL)
						v2.doDraw();
						frameCount++;
					}
				}
				if (currentView instanceof ViewAbstractRelativeLayout){
					ViewAbstractRelativeLayout v2 = (ViewAbstractRelativeLayout) currentView;
					v2.doAllActions ();
					
					// Message 4 is sent on every frame while the list is non-empty; the activity
					// empties the list when it handles the message.
					if (v2.getGloabalActions().size ()>0){
						Message new_msg = new Message();
						new_msg.arg1=4;
						viewHandler.sendMessage(new_msg);
					}
				}
			} // End if
			// timer.elapsed decides whether the next pass does frame work; frameCount and lastTime
			// reset once a second.
			nextFrame = timer.elapsed();
			long elapsedTime = System.currentTimeMillis();
			if (elapsedTime - lastTime > 1000) {
				lastTime = elapsedTime;
				frameCount = 0;
			}
		}// End while
	}
	
	public void setAllSoundsEnabled(Boolean enable){
		soundsEnabled = enable;
		musicEnabled = enable;
	}

	public void setHandler (Handler viewHandler){
		this.viewHandler = viewHandler;
	}
	
	/**
	 * Called from the UI thread in onKeyUp; the value stays until a KeyPressed condition for the
	 * current view clears it.
	 */
	public void setKeyPressed (int key){
		keyPressed=key;
	}
	
	public void setMusicEnabled(Boolean enable){
		musicEnabled = enable;
	}
	
	
	/**
	 * Clearing currentView stops the loop acting on the old view until the activity, on the UI
	 * thread, loads the new one and hands it back through setView; message 1 carries the id in
	 * arg2.
	 */
	public void setRequestedViewId(int requestViewId) {
		this.requestViewId=requestViewId;
	
		//Clear current view
		currentView = null;
		
		//Load view via handler of MainActivity
		Message new_msg = new Message();
		new_msg.arg1=1;
		new_msg.arg2=requestViewId;
		viewHandler.sendMessage(new_msg);			
		
	}

	public void setRunning(boolean b) {
		this.mRun = b;
	}
	
	public void setSoundsEnabled(Boolean enable){
		soundsEnabled = enable;
	}
	
	/**
	 * Called from the UI thread through the activity; changing currentViewId here makes checkView
	 * switch to the new view's conditions.
	 */
	public void setView (View view, int viewId){
		currentView = view;
		currentViewId = viewId;
	}
}
