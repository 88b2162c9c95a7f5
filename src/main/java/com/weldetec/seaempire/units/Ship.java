/*
 * Ship sprite that carries cargo loads and sails toward a destination island in straight legs.
 * setShipType followed by initObject fixes capacity, speed, loading time and bitmaps by type and
 * owner. initObject also creates the load list that addCargo, getAvailableCapacity and
 * unloadAllCargos need. doWork moves the ship by speedX and speedY each tick and raises
 * needTrajectoryCalculation near the current waypoint. The caller answers with
 * setCalculatedCoordinations, which turns the next waypoint into a velocity and heading. Loading
 * and unloading set waitingTime, and the ship does not move while it counts down.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Ship extends GlObjectBitmap {

	// shipTypes
	public static final int PRICE_COG = 200;
	/**
	 * The prices of types 1 to 4 are 200, 400, 800 and 1000; Player's AI compares money against
	 * them to pick a type.
	 */
	public static final int PRICE_CARAVEL = 400;
	public static final int PRICE_PINASSE = 800;
	public static final int PRICE_PIRATE = 1000;

	protected String name = "Noname XXX";
	protected int shipType = 1;
	/**
	 * Holds a bitmapIds entry, which doDraw then uses as an index into bitmapGlIds.
	 */
	protected int currentBmpShadowId= 0;
	protected int capacity = 100;
	protected int shipPrice = 0;
	protected int loadingTime = 0;
	protected int waitingTime = 0;
	protected int islandDstId = -1;
	protected int islandResourceId = -1;
	protected boolean isShipLanded = false;
	protected float dstX = 0;
	protected float dstY = 0;
	/**
	 * initObject overwrites these defaults for each ship type.
	 */
	protected float speed = 0.0015F;
	protected float speedX = 0;
	protected float speedY = 0;
	/**
	 * Set by doWork near a waypoint and by setDstIsland; cleared by setCalculatedCoordinations.
	 */
	protected boolean needTrajectoryCalculation = false;
	protected float helpPosX = 0; // depending on actual pos and dstPos
	protected float helpPosY = 0;

	protected ArrayList<ShipLoad> loads;
	
	protected int bitmapUnload = -1;
	protected int bitmapLoad = -1;	
	
	private int shipId;
	private int ownerId;

	public Ship(int shipId, int ownerId) {
		super();
		this.shipId = shipId;
		this.ownerId = ownerId;
		initRandomGenerator();
	}
	
	public int addCargo(Cargo addCargo, int amount) {
		// Switches to the loaded bitmap and restarts waitingTime even when nothing fits.
		this.setCurrentBitmap(bitmapLoad);
		int actualCapacity = this.getAvailableCapacity();
		int addValue = 0;
		// The load is clamped to the free space. With capacity 25 and 10 already aboard, asking
		// for 20 adds 15 and returns 15.
		if (amount > 0 && actualCapacity > 0) {
			if (amount >= actualCapacity) {
				addValue = actualCapacity;
			} else {
				addValue = amount;
			}
			ShipLoad newLoad = new ShipLoad(addCargo, addValue);
			loads.add(newLoad);
		}
		waitingTime = loadingTime;
		// return the loaded amount
		return addValue;
	}
	
	public void doDraw(GL10 gl) {
		// Draws twice: first a half-transparent shadow offset by 0.01 right and down, then the
		// sprite at its real position.
		if (objectState >= OBJECT_STATE_INIT_DONE && objectState < OBJECT_STATE_DESTROYING_DONE) {
			// draw with blend
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
			// draw shadow first
			gl.glTranslatef(getDrawingPosX() + 0.01F, getDrawingPosY() - 0.01F, posZ);
			gl.glScalef(scaleX * screenAspectRatioX, scaleY * screenAspectRatioY, scaleZ);
			gl.glRotatef(rotZ, 0f, 0f, 1f);
			// Alpha 0.5 with SRC_ALPHA blending makes the shadow half transparent.
			gl.glColor4f(color[0], color[1], color[2], 0.5F);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpShadowId]);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);     
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// then draw actual sprite
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Resets the matrix so the shadow's offset transform is not stacked onto the sprite's.
			gl.glLoadIdentity();
			gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
			gl.glScalef(scaleX * screenAspectRatioX, scaleY * screenAspectRatioY, scaleZ);
			gl.glRotatef(rotZ, 0f, 0f, 1f);
			gl.glColor4f(color[0], color[1], color[2], color[3]);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);     
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}	
	}	
	
	public void doWork(int timePassed) {
		// Moves only while at sea and not waiting out a loading time.
		if (!isShipLanded && waitingTime <= 0) {
			// close to the intermediate target, so a new trajectory is needed
			if (Math.abs(posX - helpPosX) < Math.abs(speedX) * 2 && Math.abs(posY - helpPosY) < Math.abs(speedY) * 2) {			
				// The waypoint counts as reached within two steps of it on both axes.
				needTrajectoryCalculation = true;
			}

			setPosX(getPosX() + speedX);
			setPosY(getPosY() + speedY);
		}
		
		// The wait counts down on every call, landed or not.
		if (waitingTime > 0) {
			waitingTime--;
		}
	}	

	public float dstToDest() {
		return (float) Math.hypot(dstX - posX, dstY - posY);
	}
	
	public float dstToIsland(Island isl) {
		return (float) Math.hypot(isl.getPosX() - posX, isl.getPosY() - posY);
	}
	
	public void findTheBestBuy(ArrayList<Island> allIslands) {

	}
	
	public ArrayList<ShipLoad> getAllLoads() {
		return loads;
	}
	
	public int getAvailableCapacity() {
		// Free space is capacity minus all load amounts. Capacity 50 with loads of 20 and 10
		// leaves 20.
		int answer = capacity;
		for (int i = 0; i < loads.size(); i++) { 
			answer -= loads.get(i).getAmount();
		}
		return answer;
	}
	
	public int getDstIslandId() {
		return islandDstId;
	}
	
	public float getDstPosX() {
		return dstX;
	}
	
	public float getDstPosY() {
		return dstY;
	}
	
	public int getDstResourceIslandId() {
		return islandResourceId;
	}
	
	public int getFullCapacity() {
		return capacity;
	}
	
	public int getOwnerId() {
		return ownerId;
	}
	
	public int getShipId() {
		return shipId;
	}
	
	public String getShipName() {
		return name;
	}
	
	public int getShipType() {
		return shipType;
	}
	
	public void initObject() {
		// Per-type stats: capacity, speed per tick, loading wait in ticks, price and drawn size.
		switch (shipType) {
		case 1:
			// cog
			capacity = 25;
			speed = 0.004F;
			loadingTime = 10;
			shipPrice = PRICE_COG;
			this.setDimensions2D(0.18F, 0.18F);
			// set bitmaps
			switch (ownerId) {
			case 0:
				bitmapUnload = 0;
				bitmapLoad = 16;
				break;
			case 1:
				bitmapUnload = 1;
				bitmapLoad = 17;
				break;
			case 2:
				bitmapUnload = 2;
				bitmapLoad = 18;
				break;
			default:
				break;
			}
			// shadow
			currentBmpShadowId = bitmapIds[9];

			break;
		case 2:
			// caravel
			capacity = 50;
			speed = 0.005F;
			loadingTime = 20;
			shipPrice = PRICE_CARAVEL;
			this.setDimensions2D(0.22F, 0.22F);
			// set bitmaps
			switch (ownerId) {
			case 0:
				bitmapUnload = 3;
				bitmapLoad = 19;
				break;
			case 1:
				bitmapUnload = 4;
				bitmapLoad = 20;
				break;
			case 2:
				bitmapUnload = 5;
				bitmapLoad = 21;
				break;
			default:
				break;
			}
			// shadow
			currentBmpShadowId = bitmapIds[10];
			break;
		case 3:
			// pinasse
			capacity = 100;
			speed = 0.006F;
			loadingTime = 0;
			shipPrice = PRICE_PINASSE;
			this.setDimensions2D(0.28F, 0.28F);
			// set bitmaps
			switch (ownerId) {
			case 0:
				bitmapUnload = 6;
				bitmapLoad = 22;
				break;
			case 1:
				bitmapUnload = 7;
				bitmapLoad = 23;
				break;
			case 2:
				bitmapUnload = 8;
				bitmapLoad = 24;
				break;
			default:
				break;
			}
			// shadow
			currentBmpShadowId = bitmapIds[11];
			break;
		case 4:
			// player owned pirate ship
			capacity = 10000;
			speed = 0.003F;
			loadingTime = 100;
			shipPrice = PRICE_PIRATE;
			this.setDimensions2D(0.26F, 0.26F);
			// set bitmaps
			bitmapUnload = 12;
			bitmapLoad = 12;
			// shadow
			currentBmpShadowId = bitmapIds[14];	
			break;
		case 5:
			// pirates
			capacity = 1000;
			speed = 0.004F;
			loadingTime = 0;
			shipPrice = 0;
			this.setDimensions2D(0.26F, 0.26F);
			// set bitmaps
			bitmapUnload = 13;
			bitmapLoad = 13;					
			// shadow
			currentBmpShadowId = bitmapIds[15];	
			break;
		default:
			break;
		}
		// Picks the unloaded bitmap before the base class initialises.
		this.setCurrentBitmap(bitmapUnload);
		
		super.initObject();
		
		// Every init starts with an empty load list, discarding any earlier loads.
		loads = new ArrayList<ShipLoad>();
		objectState = OBJECT_STATE_PREPARED_FOR_ACTION;		
	}
	
	public Boolean isShipLanded() {
		return isShipLanded;
	}
	
	public boolean needTrajectoryCalculation() {
		return needTrajectoryCalculation;
	}
	
	public void setCalculatedCoordinations(float newPosX, float newPosY) {
		helpPosX = newPosX;
		helpPosY = newPosY;
		// Heading comes from atan2 of the offset. A waypoint straight up gives angle π/2, speedX
		// near 0, speedY equal to speed and rotZ 90.
		double angle = Math.atan2(helpPosY-posY,helpPosX-posX);		
		speedX = (float) (speed * Math.cos(angle));
		speedY = (float) (speed * Math.sin(angle));
		rotZ = (float) (angle*180f/Math.PI);
		needTrajectoryCalculation = false;
	}
	
	public void setDstIsland(Island isl, boolean reset){
		islandDstId = isl.getIslandId();
		dstX = isl.getPosX();
		dstY = isl.getPosY();
		// reset=true forgets the resource island; setResourceDstIsland passes false to keep it.
		if (reset) {
			islandResourceId = -1;
		}		
		setShipLanded(false);
		
		// Forces a new waypoint before the ship moves toward the new island.
		needTrajectoryCalculation = true;

	}
	
	public void setResourceDstIsland(Island isl){
		// A null island is ignored and the current course is kept.
		if (isl != null){
			islandResourceId = isl.getIslandId();
			setDstIsland(isl, false);
		}				
	}
	
	public void setShipLanded(Boolean shipLanded) {
		isShipLanded = shipLanded;
	}
	
	public void setShipName(String newName) {
		name = newName;		
	}
	
	public void setShipType(int newType) {
		shipType = newType;		
	}
	
	public void unloadAllCargos() {
		// Replaces the list instead of clearing it, then starts the loading wait and shows the
		// unloaded bitmap.
		loads = new ArrayList<ShipLoad>();
		waitingTime = loadingTime;
		this.setCurrentBitmap(bitmapUnload);		
	}
}
