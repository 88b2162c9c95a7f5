/*
 * Holds a headline and text to show when a game event with a given id and parameter occurs, plus a
 * displayed flag that MapLevel's lookups use to skip messages already shown.
 */
package com.weldetec.seaempire.units;

public class Message {
	
	private String headline = "";
	private String text = "";
	private int eventId=0;
	private int eventParam;
	private boolean displayed = false;
	
	public Message(String headline, String text, int event, int eventParam){
		this.headline = headline;
		this.text = text;
		this.eventId = event;
		this.eventParam = eventParam;
		this.displayed = false;
	}
	
	public int getEvent(){
		return eventId;
	}

	public int getEventParam() {
		return eventParam;
	}
	
	public String getHeadline(){
		return headline;
	}
	
	public String getText(){
		return text;
	}
	
	public boolean  messageDisplayed(){
		return displayed;
	}
	
	public void setDisplayed(boolean displayed){
		this.displayed = displayed;
	}

}
