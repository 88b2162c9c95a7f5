/*
 * Holds one map's metadata, a public Objectives object, and the lists of cargos, players, islands
 * and messages that callers fill through the returned lists. The getMessageEvent overloads return
 * the first message for an event that has not yet been displayed. Marking a message as displayed
 * is left to the caller through Message.setDisplayed, so the same message keeps being returned
 * until then.
 */
package com.weldetec.seaempire.units;

import java.util.ArrayList;
import java.util.Iterator;

public class MapLevel {

	private int mapId = 0;
	private String mapIDname = "";
	private String mapName;
	private String description = "";
	private int previewBmpId= -1;
	/**
	 * Width and height default to 2.0 and can be replaced later by updateMapDimensions.
	 */
	private float mapWidth = 2.0f;
	private float mapHeight = 2.0f;
	/**
	 * islandsCount and playersCount keep the values given at construction and are not updated as
	 * the lists change.
	 */
	private int islandsCount = 0;
	private int playersCount = 0;
	private ArrayList<Cargo> cargos;
	private ArrayList<Player> players;
	private ArrayList<Island> islands;
	private ArrayList<Message> messages;
	
	public Objectives objectives;
	
	public MapLevel(String levelName, String levelIDname, int levelId, float width, float height, int playersCount, int islandsCount){
		this.mapId = levelId;
		this.mapName = levelName;
		// levelIDname is stored separately from the numeric levelId and the display name.
		this.mapIDname = levelIDname;
		this.mapWidth = width;
		this.mapHeight = height;
		this.playersCount = playersCount;
		this.islandsCount = islandsCount;
		cargos = new ArrayList<Cargo>();
		players = new ArrayList<Player>();
		islands = new ArrayList<Island>();
		messages = new ArrayList<Message>();
		objectives = new Objectives();
	}
	
	/**
	 * These getters return the live lists, so adding items through them changes this map.
	 */
	public ArrayList<Cargo> getCargos(){
		return cargos;
	}
	
	public String getDescription(){
		return description;
	}
	
	public ArrayList<Island> getIslands(){
		return islands;
	}
	
	public int getIslandsCount(){
		return islandsCount;
	}
	
	public float getMapHeight(){
		return mapHeight;
	}
	
	public int getMapId(){
		return mapId;
	}
	
	public String getMapIdName(){
		return mapIDname;
	}
	
	public String getMapName(){
		return mapName;
	}
	
	public float getMapWidth(){
		return mapWidth;
	}
	
	/**
	 * Returns null when the event has no messages or every message for it has already been
	 * displayed.
	 */
	public Message getMessageEvent(int event){
		Iterator<Message> m = this.messages.iterator();
		while(m.hasNext()) {
			Message s = m.next();
			if(s.getEvent() == event){
				if(s.messageDisplayed() == false){
					return s;
				}
			}
		}
		return null;
	}
	
	/**
	 * The given eventParam must also be at or above the message's eventParam: with eventParam 3 it is
	 * returned for 3 and above but not for 2.
	 */
	public Message getMessageEvent(int event, int eventParam){
		Iterator<Message> m = this.messages.iterator();
		while(m.hasNext()) {
			Message s = m.next();
			if(s.getEvent() == event){
				if(s.messageDisplayed() == false){
					if(eventParam >= s.getEventParam()){
						return s;
					}
				}
			}
		}
		return null;
	}
	
	public ArrayList<Message> getMessages(){
		return messages;
	}
	
	public ArrayList<Player> getPlayers(){
		return players;
	}
	
	public int getPlayersCount(){
		return playersCount;
	}
	
	public int getPreviewBitmapId(){
		return previewBmpId;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public void setPreviewBitmapId(int bitmapId){
		this.previewBmpId = bitmapId;
	}
	
	public void updateMapDimensions(float width, float height){
		this.mapWidth = width;
		this.mapHeight = height;
	}
	
}
