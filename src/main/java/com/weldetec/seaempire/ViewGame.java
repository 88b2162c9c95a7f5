/*
 * Runs the game screen of a sea trading game on a GL view base. It builds the render list from a
 * level map's islands, players and ships, advances the simulation each tick, and turns touches
 * into ship or island selection or view panning. setLevelMap must come before initGlObjects, and
 * initGlObjects before doStartAnimation, because each step reads the lists and the circle marker
 * that the step before creates. doMainAction moves every player's ships and hands arrived ships to
 * the player or AI decision methods. It also updates islands and wake effects, and every fourth
 * tick moves island stock to the owners and checks objectives and timed messages. Public setters
 * queue requests, such as a ship purchase, that the next tick carries out.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlObjectAnimated;
import com.weldetec.gameframeworkseaempire.GlObjectText;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Sea;
import com.weldetec.seaempire.units.Ship;
import com.weldetec.seaempire.units.ShipWave;

import java.util.ArrayList;
import java.util.Random;

public class ViewGame extends GlViewAbstract {
	/**
	 * Selection marker that is moved onto the ship at circleFollowShipId each tick; it is created
	 * in initGlObjects, so nothing may touch it before then.
	 */
	private GlObjectAnimated circle;
	/**
	 * One shared bitmap index array that is handed to every ship, both those loaded from the map
	 * and those bought later.
	 */
	private final int[] shipBitmaps = {4,5,30,6,7,31,8,9,32,
			24,25,26,38,39,40,41,
			45,46,47,48,49,50,51,52,53};
	/**
	 * Distance below which a ship counts as arrived; checkIslandColisions also uses it as the
	 * clearance radius around other islands.
	 */
	private final static float DST_SHIP_LANDED = 0.25f;
	private Sea sea;
	/**
	 * Set to -1 by a tap that hits no island, so getSelectedIsland and
	 * sendPlayerShipToSelectedIsland need a prior valid selection.
	 */
	private int selectedIslandId;
	private ArrayList<Island> islands;
	private ArrayList<Player> players;
	/**
	 * Flat list of all ships. A new ship's id is the list size at creation, so ships.get(id) finds
	 * a ship as long as entries are only appended.
	 */
	private ArrayList<Ship> ships;
	/**
	 * Holds SHIP_WAVES_COUNT entries per ship in ship order, so wave i belongs to ships.get(i /
	 * SHIP_WAVES_COUNT). For example, wave 7 belongs to ship 1.
	 */
	private ArrayList<ShipWave> shipWaves;
	private final static int SHIP_WAVES_COUNT = 5;
	/**
	 * While true, doDraw requests no render and a released tap selects nothing.
	 */
	private Boolean infoDisplayed = false;
	private MapLevel map;
	private Random rnd = new Random();
	/**
	 * Index into ships of the player ship the marker follows, or -1 for none.
	 */
	private int circleFollowShipId = -1;
	/**
	 * Ship type requested by setBuildingShip; -1 means nothing is queued, and doMainAction
	 * consumes the value on its next call.
	 */
	private int buildShipInQueue = -1;
	/**
	 * Island where a queued human ship spawns; only read when player 0 buys.
	 */
	private int buildShipIsland = -1;
	private Message message = null;
	/**
	 * Target island for pirate raids, taken from the player's latest storehouse (building 0);
	 * while it is -1, pirate ships wait at home.
	 */
	private int lastPlayerBuiltIsland = -1;
	private boolean fastSpeed = false;
	private boolean viewClickable = true;

	public ViewGame(Context context) {
		super(context);
	}
	
	public ViewGame(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	/**
	 * Creates SHIP_WAVES_COUNT wake sprites for one ship and registers them with the renderer on
	 * layer -1. Phases are staggered as 0, 0.2, 0.4, 0.6 and 0.8, so the waves cycle out of step.
	 */
	private void addShipWaves(Ship ship){
		for (int i=0;i<SHIP_WAVES_COUNT;i++){
			ShipWave wave = new ShipWave();
			wave.setUsedBitmaps(new int[]{54});
			// The height divisor ranges over 2.85 to about 3.18, so each wave gets a slightly
			// different height.
			wave.setDimensions2D(ship.getWidth()/1.5f, ship.getHeight()/(2.85f+rnd.nextFloat()/3.0f));
			wave.initFromShip(ship);
			wave.setPhase(i/(float)SHIP_WAVES_COUNT);
			shipWaves.add(wave);
			renderer.addGlObject(wave, -1);
		}
	}
	
	/**
	 * Buys a ship of the given type if the player can afford it. An unknown type costs 99999,
	 * which in practice rejects the purchase. The ship spawns just off a home island and gets its
	 * own wake waves.
	 */
	private void buyPlayerShip(int playerId, int shipType){
		int shipPrice;
		switch (shipType){
		case 1:shipPrice=Ship.PRICE_COG;break;
		case 2:shipPrice=Ship.PRICE_CARAVEL;break;
		case 3:shipPrice=Ship.PRICE_PINASSE;break;
		case 4:shipPrice=Ship.PRICE_PIRATE;break;
		default:shipPrice=99999;break;
		}

		if (players.get(playerId).getMoney()>=shipPrice){
			// The id equals the ship's future index in ships, which getSelectedPlayerShip and the
			// wave mapping rely on.
			Ship ship = new Ship(ships.size(),playerId);
			ship.setShipName("Player");
			// For an AI player, the loop keeps the last listed island it owns that has building 2.
			// If there is none, island 0 is used.
			int closestIsland = 0;
			if (playerId == 0){
				closestIsland = buildShipIsland;
			}
			else{
				for (Island isl : islands){
					if (isl.getOwner() == playerId && isl.isBuildingBuild(2)){
						closestIsland = isl.getIslandId();
					}
				}
			}
			Island homeIsland = islands.get(closestIsland);
			// Spawn offset is 0.25 units from the island centre at angle rotZ+15 degrees, with x
			// reduced by the sine and y increased by the cosine. For example, rotZ 75 gives 90
			// degrees, sin 1 and cos 0, so the ship appears at (islandX-0.25, islandY).
			float mirrorXdiff = (float)Math.sin(((homeIsland.getRotZ()+15)/180.0f)*Math.PI)*0.25f;
			float mirrorYdiff = (float)Math.cos(((homeIsland.getRotZ()+15)/180.0f)*Math.PI)*0.25f;
			ship.setPosX(homeIsland.getPosX()-mirrorXdiff);
			ship.setPosY(homeIsland.getPosY()+mirrorYdiff);
			ship.setRotZ(homeIsland.getRotZ());
			ship.setUsedBitmaps(shipBitmaps);
			ship.setShipType(shipType);
			players.get(playerId).addShip(ship);
			players.get(playerId).removeMoney(shipPrice);
			ships.add(ship);
			renderer.addGlObject(ship);
			addShipWaves(ship);
			// Type 4 purchases make no sound.
			if (soundsEnabled && shipType != 4)
				soundMan.playSound(3);
			// A human purchase becomes the selected ship at once.
			if (playerId == 0){
				circleFollowShipId = ship.getShipId();
				circle.setPosX(ship.getPosX());
				circle.setPosY(ship.getPosY());
			}
		}
	}
	
	/**
	 * Runs when an AI ship has arrived and is not marked landed, and once per AI player from
	 * doStartAnimation. Unsettled players (no home island) try to claim the unowned destination
	 * with building 0 and otherwise look elsewhere or haul cargo. Settled players trade between
	 * unowned resource islands and their own islands.
	 */
	private void decideNextAiShipMovement(Player player,Ship ship){
		if (player.getHomeIslandId()==-1){
			//unsettled player only
			if (islands.get(ship.getDstIslandId()).getOwner()==-1){
				if (islands.get(ship.getDstIslandId()).buildBuilding(player, 0)){
					//storehouse built, return back to your position
					int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
					if (nearestIslandId >=0)
						ship.setResourceDstIsland(islands.get(nearestIslandId));
				}
				else{
					// The build failed. A player with no storehouse keeps searching, while one
					// that has a storehouse just loads cargo here.
					if (player.getStorehousesBuilt() == 0){
						//no storehouse, find another island
						int nearestIslandId = getNearestIslandIdWithResourceToBuildStorehouse(player.getAiNextResourceIslandForStorehouse(islands), ship);
						if (nearestIslandId>=0)
							ship.setDstIsland(islands.get(nearestIslandId), true);
					}
					else{
						// After loading, the ship heads for the nearest island this player owns,
						// or island 0 if it owns none.
						ship.setShipLanded(true);
						islands.get(ship.getDstIslandId()).loadShip(ship);
						ship.setDstIsland(islands.get(getNearestHomeIslandId(player.getPlayerId(), ship)), false);
					}
				}
			}
			else{
				// The destination already belongs to this player, so the cargo is sold and the AI
				// may start a job or buy a ship before the next resource trip.
				if (islands.get(ship.getDstIslandId()).getOwner()==player.getPlayerId()){
					//island had been conquered , get gold and try to buy some buildings
					player.getResourcesFromShipAndSellSome(ship);
					if (!player.isAiDoingSomething()){
						int newShipType = player.doAiNextJobOrBuyShip(islands);
						if (map.objectives.getFortsObjectiveActive())
							map.objectives.updateFortsCount(player.getFortressBuilt(), player.getPlayerId());
						if (newShipType > 0){
							buyPlayerShip(player.getPlayerId(), newShipType);
						}
					}
					int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
					if (nearestIslandId >=0)
						ship.setResourceDstIsland(islands.get(nearestIslandId));
				}
				else{
					// The destination is owned by someone else.
					if (player.getStorehousesBuilt()==0){
						//couldn't build storehouse on other island (already owned)
						int nearestIslandId = getNearestIslandIdWithResourceToBuildStorehouse(player.getAiNextResourceIslandForStorehouse(islands), ship);
						if (nearestIslandId>=0)
							ship.setDstIsland(islands.get(nearestIslandId), true);
					}
					else{
						// This runs the same storehouse search as the branch above, but the result
						// is set as a resource route rather than a direct destination.
						int nearestIslandId = getNearestIslandIdWithResourceToBuildStorehouse(player.getAiNextResourceIslandForStorehouse(islands), ship);
						if (nearestIslandId>=0)
							ship.setResourceDstIsland(islands.get(nearestIslandId));
					}
				}
			}
		}
		else{
			//settled player
			if ((ship.getDstIslandId()<0) || (ship.getDstIslandId()!=ship.getDstResourceIslandId())){
				// Return leg: only unloading at the player's own island triggers the next step.
				// Any other arrival leaves the ship's orders unchanged.
				if ((ship.getDstIslandId()>=0) && (islands.get(ship.getDstIslandId()).getOwner() == player.getPlayerId())){
					//landed in owned island, sell load
					player.getResourcesFromShipAndSellSome(ship);
					if (!player.isAiDoingSomething()){
						int newShipType = player.doAiNextJobOrBuyShip(islands);
						if (map.objectives.getFortsObjectiveActive())
							map.objectives.updateFortsCount(player.getFortressBuilt(), player.getPlayerId());						
						if (newShipType > 0){
							buyPlayerShip(player.getPlayerId(), newShipType);
						}
					}
					int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
					if (nearestIslandId >=0 )
						ship.setResourceDstIsland(islands.get(nearestIslandId));
				}
			}
			else{
				//already reached buy / sell destination Resolve unowned island occupy / owned island sell 
				if (islands.get(ship.getDstIslandId()).getOwner() == -1){
					//load resource on unowned island and return to the nearest home island
					ship.setShipLanded(true);
					islands.get(ship.getDstIslandId()).loadShip(ship);
					ship.setDstIsland(islands.get(getNearestHomeIslandId(player.getPlayerId(), ship)), false);
				}
				else{
					//reached buy island, set sell destination if found some
					int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
					if (nearestIslandId >=0)
						ship.setResourceDstIsland(islands.get(nearestIslandId));
				}
			}
		}
	}
	
	/**
	 * Runs for a human ship after doMainAction marks it landed. It delivers cargo at owned islands
	 * and updates the cargo-based objectives. At unowned islands it either offers the storehouse
	 * dialog or loads cargo and heads home.
	 */
	private void decideNextPlayerShipMovement(Player player,Ship ship){
		if ((ship.getDstIslandId()<0) || (ship.getDstIslandId()!=ship.getDstResourceIslandId())){
			// Owner 0 is the human player.
			if ((ship.getDstIslandId()>=0) && (islands.get(ship.getDstIslandId()).getOwner() == 0)){
				if (ship.getAllLoads().size()>0 && ship.getAllLoads().get(0).getCargo().getCargoId()==4){
					//brought pirate gold home
					map.objectives.updatePirateGold(ship.getAllLoads().get(0).getAmount());
				}
				if (ship.getAllLoads().size()>0 && ship.getAllLoads().get(0).getCargo().getCargoId()==5){
					//you had been looking for your daughter, and found her!
					map.objectives.updateDaughter(getDaysPlayed(), true);
				}
				// Unloads the cargo before the route check, so the objective checks above must
				// read the loads first.
				player.getResourcesFromShip(ship);
				// Sends the ship back along its standing resource route, if it has one.
				if (ship.getDstResourceIslandId()>=0){
					ship.setResourceDstIsland(islands.get(ship.getDstResourceIslandId()));
				}
				if (soundsEnabled && ship.isVisibleOnScreen()) soundMan.playSound(0);
			}
			else{
				//retirning with resource to other islands not under possesion
				if ((player.getHomeIslandId() == -1) || (player.getFortressBuilt()==player.getStorehousesBuilt())){
					// Offers the dialog only for an unowned island that can take a storehouse.
					// Otherwise the ship is given the AI resource choice.
					if ( (ship.getDstIslandId() == -1) || (islands.get(ship.getDstIslandId()).getOwner()!=-1) || (!islands.get(ship.getDstIslandId()).canBuildStorehouse())){
						//don't ask if reached possible storehouse or AI settler
						int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
						if (nearestIslandId >=0)
							ship.setResourceDstIsland(islands.get(nearestIslandId));
					}
					else{
						selectedIslandId = ship.getDstIslandId();
						circleFollowShipId = ship.getShipId();
						addGlobalAction(2);//show island dialog to build storehouse
					}
				}
			}
		}
		else{	
			if (islands.get(ship.getDstIslandId()).getOwner() == -1){ 
				//reached buy island, load the ship and go back to home
				if (islands.get(ship.getDstIslandId()).getResourceId(0).getCargoId() != 5 || ship.getShipType() == 3)
					islands.get(ship.getDstIslandId()).loadShip(ship);
				ship.setDstIsland(islands.get(getNearestHomeIslandId(0, ship)), false);
			}
			else{
				int nearestIslandId = getNearestIslandIdWithResource(player.getAiNextResourceId(islands), ship);
				if (nearestIslandId >=0)
					ship.setResourceDstIsland(islands.get(nearestIslandId));
			}
		}
		
	}

	/**
	 * Concatenates every player's ships in player order, player 0 first; initGlObjects uses the
	 * result as the flat ships list.
	 */
	private ArrayList<Ship> updateAllShips() {
		ArrayList<Ship> lst = new ArrayList<Ship>();
		for (int pNum=0;pNum<players.size();pNum++){
			lst.addAll(players.get(pNum).getAllShips());
		}
		return lst;
	}

	public boolean allObjectivesDone(){
		return map.objectives.gameEnd();
	}

	/**
	 * Returns true only if buildingId is at least 0 and the island accepts the building. The
	 * follow-up steps read getSelectedIsland and selectedIslandId rather than triggerIsland, so
	 * they match the built island only when triggerIsland is the selected one.
	 */
	public boolean buildPlayerBuilding(int playerId,Island triggerIsland,int buildingId){
		boolean retn = false;
		if (buildingId>= 0 &&  triggerIsland.buildBuilding(players.get(playerId), buildingId)){
			retn = true;
			if (soundsEnabled) soundMan.playSound(1);
			// Event-2 messages are shown only when their parameter equals the building just built.
			if (map.getMessageEvent(2)!=null){
				message = map.getMessageEvent(2);
				if (buildingId == message.getEventParam()){
					addGlobalAction(1);//show message to player
				}
			}
			if (buildingId == 0){
				lastPlayerBuiltIsland = getSelectedIsland().getIslandId(); 
			}
			if (buildingId == 2){
				map.objectives.updateBuildShipyard();
			}
			if (buildingId == 5 && map.objectives.getFortsObjectiveActive()){
				map.objectives.updateFortsCount(players.get(playerId).getFortressBuilt(), playerId);
			}
			if (map.objectives.getBuildAllBuildingsObjectiveActive()){
				map.objectives.updateBuildAllBuildings(islands.get(selectedIslandId));
			}
		}
		return retn;
	}

	/**
	 * Returns a steering point for a ship at (x,y) heading to dstIsland. This is the destination
	 * centre, or a detour point beside the nearest island whose centre lies within DST_SHIP_LANDED
	 * of the straight course. The course is the line a2*x+b2*y+c2=0 through the ship and
	 * destination. If the ship sits exactly on the destination centre, a2 and b2 are 0, the
	 * distance is NaN and no detour is chosen.
	 */
	public float[] checkIslandColisions(float x,float y,int dstIsland){
		float[] retn = new float[2];
		float dstx = islands.get(dstIsland).getPosX();
		float dsty = islands.get(dstIsland).getPosY();
		retn[0]=dstx;retn[1]=dsty;
		float shortDst = (float)Math.hypot(x-dstx,y-dsty);
		float minDstToIsland = DST_SHIP_LANDED;
		for (int i1=0;i1<islands.size();i1++){
			Island isl1 = islands.get(i1);
			if (i1!=dstIsland){
               float a2  = -(dsty-y);
               float b2  = dstx-x;
               float c2 = -(a2*x + b2*y);
               float distance2 =(float)(Math.abs(a2*isl1.getPosX()+ b2*isl1.getPosY()+c2)/Math.hypot(a2, b2));
               if (distance2 < minDstToIsland){
            	   //island is on same direction, find intersection with the island and drawn perpendicular
                   float denominator = a2*a2 + b2*b2;
                   // Foot of the perpendicular from the island centre to the course. For example,
                   // with ship (0,0), destination (2,0) and island (1,0.1): a2=0, b2=2, c2=0, the
                   // distance is 0.1 and the foot is (1,0).
                   float x2 = ( b2*(b2*isl1.getPosX() - a2*isl1.getPosY()) - a2*c2 ) / denominator;
                   float y2 = ( a2*(-b2*isl1.getPosX() + a2*isl1.getPosY()) - b2*c2 ) / denominator;
                   float distance3 =(float)Math.hypot(x-x2,y-y2);
                   if (distance3 < shortDst){
                	   //found possible colision point , keep shortest possible distance
                	   if ((x < dstx && x2 < dstx && x < x2) || (dstx < x && x2 <= x && dstx <= x2) || (y < dsty && y2 < dsty && y < y2) || (dsty < y && y2 <= y && dsty <= y2)){
                    	   //still in the same ranges, can request correction, otherwise do nothing , keep going
                		   float sc1 = minDstToIsland/(float)Math.hypot(isl1.getPosX()-x2, isl1.getPosY()-y2);
                		   // This pushes the point from the island centre through the foot out to
                		   // 0.25*1.15=0.2875. In the example, sc1=2.875 and the result is
                		   // (1,-0.1875).
                		   sc1*=1.15f;//make correction to allow curve after land island
                		   retn[0] = isl1.getPosX()+(x2-isl1.getPosX())*sc1;
                		   retn[1] = isl1.getPosY()+(y2-isl1.getPosY())*sc1;
                		   // Later islands only replace the detour if their foot is closer to the
                		   // ship.
                		   shortDst = distance3;
                	   }
                   }                   
               }
 			}
		}
		return retn;
	}

	@Override
	public void doDraw() {
		// Renders only in the working states, with no info overlay, once the renderer is ready and
		// initGlObjects has built glObjects.
		if (!infoDisplayed && viewStatus!=VIEW_STATE_BEFORE_INIT && viewStatus!=VIEW_STATE_INIT_DONE && viewStatus != VIEW_STATE_FINISHED && renderer.readyForRender() && glObjects!=null)
			requestRender();
	}	


	@Override
	protected void doMainAction(int framesSkipped) {
		// Fast speed adds two to the day clock and two extra simulation passes per call.
		if (fastSpeed){
			timeCounter+=2;
			framesSkipped+=2;
		}
		// Performs a purchase queued by setBuildingShip. The pinasse count is taken after buying,
		// so a purchase that failed for lack of money does not change it.
		if (buildShipInQueue>0){
			buyPlayerShip(0,buildShipInQueue);
			if (buildShipInQueue==3 && map.objectives.getPinassesObjectiveActive()){
				int pinCount = 0;
				for (Ship ship : players.get(0).getAllShips()){
					if (ship.getShipType()==3)
						pinCount+=1;
				}
				map.objectives.updatePinassesCount(pinCount);
			}			
			buildShipInQueue = -1;
			buildShipIsland = -1;
		}
		// Runs framesSkipped+1 passes. Sea and island animation below advance once by
		// framesSkipped instead.
		for (int i=0;i<=framesSkipped;i++){
			for (int pNum=0;pNum<players.size();pNum++){
				Player p = players.get(pNum);
				//try to make some ai moves if already did something, pirate ships, ect
				if (p.isSpecialPlayer() && !p.isAiDoingSomething()){
					int newShipType = p.doAiNextJobOrBuyShip(islands);
					if (newShipType == 4){
						//special player sends out a pirate ship
						buyPlayerShip(p.getPlayerId(),newShipType);
						// Sends the player's first ship in its list to its home island.
						p.getAllShips().get(0).setDstIsland(islands.get(p.getHomeIslandId()), true);
					}
				}
				ArrayList<Ship> shipsList = p.getAllShips();
				for (int ship=0;ship<shipsList.size();ship++){
					Ship currentShip = shipsList.get(ship);
					// Type 4 ships wait at home until a raid is ready and a target exists, then
					// sail there. On arriving elsewhere they raid unless building 5 stands there,
					// then return home.
					if (currentShip.getShipType() == 4){
						if (shipsList.get(ship).dstToDest()<DST_SHIP_LANDED){
							if (currentShip.getDstIslandId() == p.getHomeIslandId()){
								if (p.isPirateShipReady() && lastPlayerBuiltIsland!=-1){
									currentShip.setDstIsland(islands.get(lastPlayerBuiltIsland), true);
									p.setPirateShipReady(false);
									addGlobalAction(7);//show pirate ship message
									if (soundsEnabled) soundMan.playSound(7);
								}
							}
							else{
								//attacked by pirate ships, lost all money and resource 3, unless is protected by a fort
								if (!islands.get(currentShip.getDstIslandId()).isBuildingBuild(5)){
									// A raid zeroes player 0's money and removes all of its
									// resource 3.
									players.get(0).setMoney(0);
									players.get(0).removeResourceIdCount(3,players.get(0).getResourceIdCount(3));
									addGlobalAction(8);
								}
								currentShip.setDstIsland(islands.get(p.getHomeIslandId()), true);
							}
						}
						else{
							//compare and modify movement
							if (currentShip.needTrajectoryCalculation()){
								float[] vect = checkIslandColisions(currentShip.getPosX(), currentShip.getPosY(),currentShip.getDstIslandId());
								currentShip.setCalculatedCoordinations(vect[0],vect[1]);
							}
							currentShip.doWork(0);
						}
					}
					else if (currentShip.getShipType() == 5){
						//take the player's resource 3 and head home once enough is collected
						if (players.get(0).getResourceIdCount(3)>=300 && currentShip.getDstIslandId()!=p.getHomeIslandId()){
							players.get(0).removeResourceIdCount(3, players.get(0).getResourceIdCount(3));
							currentShip.setDstIsland(islands.get(p.getHomeIslandId()), true);
							map.objectives.update5ShipSent();
							addGlobalAction(9);
						}
						else{
							//update movement
							if (currentShip.needTrajectoryCalculation()){
								float[] vect = checkIslandColisions(currentShip.getPosX(), currentShip.getPosY(),currentShip.getDstIslandId());
								currentShip.setCalculatedCoordinations(vect[0],vect[1]);
							}
							currentShip.doWork(0);								
						}
					}
					else{
						// AI ships with no destination get a resource island before moving.
						if ((pNum>0) && (currentShip.getDstIslandId()==-1)){
							int nearestIslandId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands), currentShip);
							if (nearestIslandId >=0)
								currentShip.setResourceDstIsland(islands.get(nearestIslandId));
						}
						// Ships move while marked landed or not yet within DST_SHIP_LANDED. An
						// arrived ship that is not marked landed goes to the decision methods
						// instead.
						if ((shipsList.get(ship).isShipLanded()) || !(shipsList.get(ship).dstToDest()<DST_SHIP_LANDED) ){
							if (!shipsList.get(ship).needTrajectoryCalculation())
								shipsList.get(ship).doWork(0);
							else{
								float[] vect = checkIslandColisions(currentShip.getPosX(), currentShip.getPosY(),currentShip.getDstIslandId());
								currentShip.setCalculatedCoordinations(vect[0],vect[1]);
								shipsList.get(ship).doWork(0);
							}
						}
						else {
							if (pNum==0){
								// Human ships are marked landed before deciding; AI ships are only
								// marked in the loading branches of decideNextAiShipMovement.
								currentShip.setShipLanded(true);
								decideNextPlayerShipMovement(p,currentShip);
							}
							else
								decideNextAiShipMovement(p,currentShip);
						}
					}
				}
				// Runs each player's own update after all of its ships have moved.
				p.doWork();
			}
			for (int i2=0;i2<islands.size();i2++){
				islands.get(i2).doWork(0);
			}
			for (int i3=0;i3<shipWaves.size();i3++){
				ShipWave wave = shipWaves.get(i3);
				wave.doWork(0);
				// A wave whose phase has run down to 0 restarts from its owning ship, found by the
				// index mapping of shipWaves.
				if (wave.getPhase()<=0.0f){
					wave.initFromShip(ships.get(i3/SHIP_WAVES_COUNT));
				}
			}
		}
		sea.doWork(framesSkipped);
		for (int i4=0;i4<islands.size();i4++){
			islands.get(i4).animateIsland(framesSkipped);
		}
		// Keeps the marker on the followed ship's current position.
		if (circleFollowShipId!=-1){
			circle.setPosX(ships.get(circleFollowShipId).getPosX());
			circle.setPosY(ships.get(circleFollowShipId).getPosY());
			circle.doWork(framesSkipped);
		}
		
		// Every fourth tick, each owned island's whole stock of every resource moves into its
		// owner's totals, leaving the island at zero.
		if (timeCounter % 4 == 0){
			for (Island island : islands){
				if (island.getOwner()>=0){
					Player player = players.get(island.getOwner());
					for (int i1=0;i1<island.getResources().size();i1++){
						int resourceCount = island.getResourceCount(i1);
						player.addResourceIdCount(island.getResources().get(i1).getCargoId(), resourceCount);
						island.removeResource(i1, resourceCount);
					}
				}
			}
			if (map.objectives.getStonesObjectiveActive()){
				map.objectives.updateStonesCount(players.get(0).getResourceIdCount(1));
			}
			if (map.objectives.getDaughterActive() && !map.objectives.getDaughterFinished()){
				map.objectives.updateDaughter(getDaysPlayed(),false);
			}
			// Time-triggered (event 3) messages are looked up by the current day.
			if (map.getMessageEvent(3,getDaysPlayed())!=null){
				message = map.getMessageEvent(3,getDaysPlayed());
				message.setDisplayed(true);
				addGlobalAction(1);//show message to player
			}
		}		
	}

	@Override
	protected void doStartAnimation(int animationTime) {
		if (shipWaves.size()==0){
			//add waves here,when all is initialized and ships are drawn on screen
			for (int i=0;i<ships.size();i++){
				addShipWaves(ships.get(i));
			}
		}
		
		for (int i9=1;i9<players.size();i9++){
			//after drawing ai ships in home starting positions , find the first jobs for them to do
			if (players.get(i9).getAllShips().size()>0){
				if (players.get(i9).getStorehousesBuilt()==0){
					Ship selShip = players.get(i9).getAllShips().get(0);
					int nearestIslandId = getNearestIslandIdWithResourceToBuildStorehouse(players.get(i9).getAiNextResourceIslandForStorehouse(islands), selShip);
					if (nearestIslandId>=0)
						selShip.setDstIsland(islands.get(nearestIslandId), true);
				}
				else{
					decideNextAiShipMovement(players.get(i9),players.get(i9).getAllShips().get(0));
				}	
			}
		}
		circle.setPosX(players.get(0).getAllShips().get(0).getPosX());
		circle.setPosY(players.get(0).getAllShips().get(0).getPosY());
		setViewStatus(VIEW_STATE_WORKING);
	}

	public ArrayList<Ship> getAllShips() {
		return ships;
	}

	public int getDaysPlayed(){
		// 100 ticks make one day; for example, 250 ticks give day 2. The call also pushes the day
		// into the objectives.
		int currentDays = timeCounter / 100;
		map.objectives.setCurrentDays(currentDays);
		return currentDays;
	}

	public Boolean getInfoDisplayed() {
		return infoDisplayed;
	}

	public ArrayList<Island> getIslands() {
		return islands;
	}

	public Objectives getMapObjectives() {
		return map.objectives;
	}

	public Message getMessageToShow(){
		return message;
	}

	/**
	 * Returns the index of the closest island owned by settlerId. Ties keep the earlier island,
	 * and if none is owned the result is 0, the same as when island 0 is closest.
	 */
	public int getNearestHomeIslandId(int settlerId,Ship ship){
		int rtn = 0; float minDst = 99999f;
		for (int i=0;i<islands.size();i++){
			Island isl = islands.get(i);
			if (isl.getOwner() == settlerId){
				if (ship.dstToIsland(islands.get(i))<minDst){
					minDst = ship.dstToIsland(islands.get(i));
					rtn = i;
				}	
			}
		}		
		return rtn;
	}
	
	//used to find best ai island diff by distance / amount of resource to pick up from island
	public int getNearestIslandIdWithResource(int resId,Ship ship){
		int rtn = -1;
		float minDst = 9999999f;
		for (int i=0;i<islands.size();i++){
			Island isl = islands.get(i);
			int shipCanLoad = ship.getFullCapacity();
			int resourceCount = isl.getResourceCount(0);
			if (resourceCount < shipCanLoad)
				shipCanLoad = resourceCount;
			float evVal = (ship.dstToIsland(islands.get(i))*200.0f) - (shipCanLoad*5);
			if (isl.getOwner() == -1 && evVal < minDst){
				if (isl.getAllResources().get(0).getCargoId()==resId){
					minDst = evVal;
					rtn = i;
				}
			}
		}		
		return rtn;
	}
	
	/**
	 * Uses the same scoring as getNearestIslandIdWithResource, restricted to islands that can take
	 * a storehouse.
	 */
	public int getNearestIslandIdWithResourceToBuildStorehouse(int resId,Ship ship){
		int rtn = -1;
		float minDst = 9999999f;
		for (int i=0;i<islands.size();i++){
			Island isl = islands.get(i);
			int shipCanLoad = ship.getFullCapacity();
			int resourceCount = isl.getResourceCount(0);
			if (resourceCount < shipCanLoad)
				shipCanLoad = resourceCount;		
			float evVal = (ship.dstToIsland(islands.get(i))*200.0f) - (shipCanLoad*5);
			if (isl.canBuildStorehouse()){
				if (isl.getOwner() == -1 && evVal < minDst){
					if (isl.getAllResources().get(0).getCargoId()==resId){
						minDst = evVal;
						rtn = i;
					}
				}	
			}
		}		
		return rtn;
	}

	public Objectives getObjectives() {
		return map.objectives;
	}

	public Island getPlayerLandedIsland() {
		// Reads the destination of ships.get(0), the first ship in the flat list, and fails if
		// that destination is -1.
		return islands.get(ships.get(0).getDstIslandId());
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public Island getSelectedIsland() {
		return islands.get(selectedIslandId);
	}

	public int getSelectedIslandId(){
		return selectedIslandId;
	}
	
	public Ship getSelectedPlayerShip() {
		// Fails if circleFollowShipId is -1.
		return ships.get(circleFollowShipId);
	}

	public boolean getSpeedFast(){
		return fastSpeed;
	}

	@Override
	public void initGlObjects() {
		sea = new Sea();
		sea.setDimensions2D(12, 12);
		sea.setUsedBitmaps(new int[]{0,1,2,3});
		sea.setTextureMapping(60, 60);
		islands = map.getIslands();
		ArrayList<GlObjectText> textList = new ArrayList<GlObjectText>();
		for (int i=0;i<islands.size();i++){
			float drawSizeRnd = rnd.nextFloat()*0.1f;
			Island drawIsland = islands.get(i);
			drawIsland.setUsedBitmaps(new int[]{10,11,12,13,14,15,16,17,18,19,20,
					37,21,27,28,29,33,34,35,36,
					42,43});
			drawIsland.setDimensions2D(0.6f+drawSizeRnd,0.6f+drawSizeRnd);
			if (!drawIsland.isContinent() && drawIsland.getRotZ() == 0)
				drawIsland.setRotZ(rnd.nextInt(360));
			// Keeps the last listed island already owned by player 0 as the initial raid target.
			if (drawIsland.getOwner() == 0)
				lastPlayerBuiltIsland = drawIsland.getIslandId();
			if (drawIsland.getIslandName().length()!=0){
				GlObjectText txt = new GlObjectText();
				txt.setFont(glBitmaps.get(44), 32, 64);
				txt.setText(drawIsland.getIslandName());
				txt.setAlign("center");
				// The rendered label is appended to glBitmaps, so its index is the size before the
				// add.
				int bitmapPosInList = glBitmaps.size();
				glBitmaps.add(txt.getDstBitmap());
				txt.setUsedBitmaps(new int[]{bitmapPosInList});
				// Width is 0.07 per character, so "Port" is 0.28 wide.
				txt.setDimensions2D(drawIsland.getIslandName().length()*0.07f, 0.15f);
				txt.setPosX(drawIsland.getPosX());
				// Continents rotated 180 get the label 0.33 below the centre; all others get it
				// 0.25 above.
				if (drawIsland.isContinent() && drawIsland.getRotZ()==180)
					txt.setPosY(drawIsland.getPosY()-0.33f);
				else
					txt.setPosY(drawIsland.getPosY()+0.25f);
				textList.add(txt);
			}
		}
		players = map.getPlayers();
		shipWaves = new ArrayList<ShipWave>();
		ships = updateAllShips();
		for (int i2=0;i2<ships.size();i2++){
			ships.get(i2).setUsedBitmaps(shipBitmaps);
		}
		circle = new GlObjectAnimated();
		circle.setDimensions2D(0.25f, 0.25f);
		circle.setUsedBitmaps(new int[]{22,23});
		circle.setRotationSpeedZ(0.8f);
		circle.setVisible(true);
		circle.setMovingLimits(-6, -6, 6, 6);
		circleFollowShipId = players.get(0).getAllShips().get(0).getShipId();
		circle.setPosX(players.get(0).getAllShips().get(0).getPosX());
		circle.setPosY(players.get(0).getAllShips().get(0).getPosY());
		
		// glObjects and glObjectLayers are parallel lists and must stay equal in length: the sea
		// on -10, islands and labels on -2, and the circle plus every ship on 0.
		glObjects = new ArrayList<GlObjectAbstract>();
		glObjectLayers = new ArrayList<Integer>();

		glObjects.add(sea);
		glObjectLayers.add(-10);
		glObjects.addAll(islands);
		glObjects.addAll(textList);
		for (int i3=0;i3<islands.size()+textList.size();i3++){
			glObjectLayers.add(-2);
		}
		glObjects.add(circle);
		glObjects.addAll(ships);
		// The +1 covers the circle added just before the ships.
		for (int i4=0;i4<ships.size()+1;i4++){
			glObjectLayers.add(0);
		}
		// Panning limits span half the map size on each side of the origin.
		viewMoveXmin = -map.getMapWidth()/2f;
		viewMoveXmax = map.getMapWidth()/2f;
		viewMoveYmin = -map.getMapHeight()/2f;
		viewMoveYmax = map.getMapHeight()/2f;
		// Centres the view on player 0's first ship; x is passed negated, y as is.
		moveViewX(-players.get(0).getAllShips().get(0).getPosX());
		moveViewY(players.get(0).getAllShips().get(0).getPosY());
		
		//find any messages and send them to player
		if (map.getMessageEvent(1)!=null){
			message = map.getMessageEvent(1);
			addGlobalAction(1);//display message
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent){
		if (viewClickable){
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
				pointerMoveCurrentX=0;pointerMoveCurrentY=0;buttonPress=1;
				pointerMoveStartX=(int)motionEvent.getX();pointerMoveStartY=(int)motionEvent.getY();
				movingView=false;
			}
			float moveX = motionEvent.getX()-pointerMoveStartX;
			float moveY = motionEvent.getY()-pointerMoveStartY;
			if (Math.abs(moveX)>renderer.getScreenWidth()/20 || Math.abs(moveY)>renderer.getScreenWidth()/20)
				movingView = true;
			if (movingView){
				pointerMoveCurrentX=moveX/renderer.getScreenPixelUnit();
				pointerMoveCurrentY=moveY/renderer.getScreenPixelUnit();
			}
			if (!infoDisplayed && motionEvent.getAction() ==MotionEvent.ACTION_UP){
				if (movingView==false){
					Boolean ownShipSelected = false;
					selectedIslandId = -1;
					// Walks glObjects in order and stops at the first own ship that was hit; enemy
					// ships are ignored. Islands come before ships in the list, so an island under
					// a tapped ship may still be recorded, but the dialog opens only when no own
					// ship was picked.
					for (int i=0;i<glObjects.size();i++){
						if (!ownShipSelected){
							GlObjectAbstract object = glObjects.get(i);
							if (object instanceof Ship && ((Ship)object).getPixelObjectRect().contains((int)motionEvent.getX(), (int)motionEvent.getY())){
								Ship ship = (Ship)object;
								if (ship.getOwnerId() == 0){
									circleFollowShipId = ship.getShipId();
									circle.setPosX(ship.getPosX());
									circle.setPosY(ship.getPosY());
									circle.setCurrentBitmap(0);
									ownShipSelected = true;
								}
							}
							else if (object instanceof Island && ((Island)object).getPixelObjectRect().contains((int)motionEvent.getX(), (int)motionEvent.getY())){
								selectedIslandId = ((Island)object).getIslandId();
							}
						}
					}
					if (ownShipSelected==false){
						if (selectedIslandId!=-1){
							// display island action bar
							addGlobalAction(2);
						}
					}
				}
				else{
					//apply the dragged offset to the view
					moveViewX(viewMoveX+pointerMoveCurrentX);
					moveViewY(viewMoveY+pointerMoveCurrentY);
				}
				buttonPress=0;
				movingView=false;
			}
		}
		return true;
	}

	public boolean playerWon(){
		return map.objectives.playerWon();
	}
	
	/**
	 * Needs a valid selected island and a followed ship. Returns false if the ship already heads
	 * there.
	 */
	public Boolean sendPlayerShipToSelectedIsland(){
		Boolean sent = false;
		// Does not re-send the selected ship to the island it is already heading for.
		Ship ship = getSelectedPlayerShip();
		if (selectedIslandId!=ship.getDstIslandId()){
			ship.setResourceDstIsland(islands.get(selectedIslandId));
			sent = true;
		}
		return sent;
	}

	/**
	 * Only queues the purchase; doMainAction performs it on its next call, spawning at the given
	 * island.
	 */
	public void setBuildingShip(int shipType,int island){
		buildShipInQueue = shipType;
		buildShipIsland = island;
	}

	public void setInfoDisplayed(Boolean displayed) {
		infoDisplayed = displayed;
	}

	public void setLevelMap(MapLevel mapLevel) {
		this.map = mapLevel;
	}
	
	public void setSpeedFast(boolean speedFast){
		this.fastSpeed = speedFast;
	}
	
	public void setViewClickable(boolean clickable){
		viewClickable = clickable;
	}
	
	public void userSellCargo(int cargoId,int count){
		Player player = players.get(0);
		player.removeResourceIdCount(cargoId, count);
		// Indexes the player's resources by cargo id and credits the sell price times count; for
		// example, price 12 and count 10 add 120.
		player.addMoney(player.getResources().get(cargoId).getPriceSell()*count);
		if (soundsEnabled) soundMan.playSound(4);
	}
	
}
