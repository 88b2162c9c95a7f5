/*
 * Tracks a level's win conditions in nine objective slots, indexed 0 to 8, each with an active
 * flag, a finished flag and its own target value. A setter activates a slot and clears its
 * finished flag. The matching update method takes game progress, marks the slot finished and calls
 * checkEndGame, which ends the game once slots 1 to 8 are all finished. Some updates set gameEnd
 * directly as a loss: the day limit passing, another player reaching the fort count, or the
 * daughter deadline being missed. updateObjectivesInLayout draws the active slots into a view, and
 * playerWon tells a win from a loss once the game has ended.
 */
package com.weldetec.seaempire.units;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;

public class Objectives {
	private int[] daysDifficulty;
	private boolean[] objectivesActive;
	private boolean[] objectivesFinished;
	private boolean gameEnd, buildShipyard;
	private int daysToWin, fortsToWin, stoneToWin, pinassesToWin, ship5ToWin, buildAllBuildingsIslandID, pirateGold, daysDaughter;
	
	
	public Objectives() {
		objectivesActive = new boolean[9];
		// Inactive slots start as finished, so checkEndGame and playerWon only wait on slots that
		// a setter has activated.
		objectivesFinished = new boolean[] {true, true, true, true, true, true, true, true, true};
		// If setDaysToWin is never called, the limit stays at 999, so setCurrentDays still ends
		// the game once days passes 999.
		daysToWin = 999;
		fortsToWin = -1;
		stoneToWin = -1;
		pinassesToWin = -1;
		ship5ToWin = -1;
		buildShipyard = false;
		buildAllBuildingsIslandID = -1;
		gameEnd = false;
		pirateGold = -1;
		daysDaughter =-1;
	}
	
	public boolean[] getActiveObjectives() {
		return objectivesActive;
	}
	
	//days game objective
	public void setDaysToWin(int[] daysDifficulty, int difficulty) {
		// daysDifficulty holds one limit per difficulty, read at indices 0, 1 and 2 by the easy,
		// normal and hard getters. difficulty must be a valid index, and the array is kept by
		// reference.
		objectivesActive[0] = true;
		objectivesFinished[0] = false;
		this.daysDifficulty = daysDifficulty;
		daysToWin = daysDifficulty[difficulty];
	}
	/**
	 * Needs setDaysToWin to have run first, because daysDifficulty stays null until then.
	 */
	public void updateDaysDifficulty(int difficulty) {
		this.daysToWin = this.daysDifficulty[difficulty];
	}
	public int getDaysToWinEasy() {
		return daysDifficulty[0];
	}
	public int getDaysToWinNormal() {
		return daysDifficulty[1];
	}
	public int getDaysToWinHard() {
		return daysDifficulty[2];
	}

	
	public int getDaysToWin() {
		return daysToWin;
	}
	public void setCurrentDays(int days) {
		// A limit of 30 lets day 30 pass, while day 31 sets gameEnd. Slot 0 is never marked
		// finished, and playerWon ignores it.
		if(daysToWin>0 && days>daysToWin){
			gameEnd = true;
		}
		
		
	}	
	
	//forts objective
	public void setFortsToWin(int nb) {
		objectivesActive[1] = true;
		objectivesFinished[1] = false;
		fortsToWin = nb;
	}
	public int getFortsToWin() {
		return fortsToWin;
	}
	public void updateFortsCount(int fortsCount, int playerId) {
		
		// Any player reaching the count triggers this branch. Only player 0 finishes slot 1. For
		// any other player the game ends with slot 1 unfinished, so playerWon returns false.
		if(fortsCount >= fortsToWin) {
			if(playerId==0) {
				objectivesFinished[1] = true;
				checkEndGame();
			}else {
				//you lost the objectives it's another player that won
				gameEnd = true;
			}
		}
	}
	//stones objective
	public void setStoneToWin(int nb) {
		objectivesActive[2] = true;
		objectivesFinished[2] = false;
		stoneToWin = nb;
	}
	public int getStonesToWin() {
		return stoneToWin;
	}
	public void updateStonesCount(int stoneCount) {
		// Unlike the other slots, this one can become unfinished again if the stone count drops
		// below the target. checkEndGame can only set gameEnd to true, never back to false.
		if(stoneCount >= stoneToWin) {
			objectivesFinished[2] = true;
			checkEndGame();
		}else {
			objectivesFinished[2] = false;
			checkEndGame();
		}
		
	}
	//pinasses objective
	public void setPinassesToWin(int nb) {
		objectivesActive[3] = true;
		objectivesFinished[3] = false;
		pinassesToWin = nb;
	}
	public int getPinassesToWin() {
		return pinassesToWin;
	}
	public void updatePinassesCount(int pinassesCount) {
		if(pinassesCount >= pinassesToWin) {
			objectivesFinished[3] = true;
			checkEndGame();
		}
	}
	
	//5 ships objective
	public void set5ShipsToWin(int nb) {
		objectivesActive[4] = true;
		objectivesFinished[4] = false;
		ship5ToWin = nb;
	}
	public int get5ShipToWin() {
		return ship5ToWin;
	}
	public void update5ShipSent() {
		// The target counts down once per call. After set5ShipsToWin(3), the third call brings it
		// to 0 and finishes the slot.
		ship5ToWin--;
		if(ship5ToWin<=0) {
			objectivesFinished[4] = true;
			checkEndGame();
		}
	}
	
	//build shipyard objective
	public void setBuildShipyardToWin() {
		objectivesActive[5] = true;
		objectivesFinished[5] = false;
		buildShipyard = false;
	}
	public void updateBuildShipyard() {
		buildShipyard = true;
		objectivesFinished[5] = true;
		checkEndGame();
	}
	//build all building objective
	public void setBuildAllBuildingsToWin(int islandId) {
		objectivesActive[6] = true;
		objectivesFinished[6]=false;
		buildAllBuildingsIslandID = islandId;
	}
	public int getAllBuildingsIslandId() {
		return buildAllBuildingsIslandID;
	}
	public void updateBuildAllBuildings(Island island) {
		
		// Progress on any other island is ignored.
		if(island.getIslandId()==buildAllBuildingsIslandID) {

			// building types 0 to 5 must all be built
			if(island.isBuildingBuild(0) && island.isBuildingBuild(1) &&
				island.isBuildingBuild(2) && island.isBuildingBuild(3) &&
				island.isBuildingBuild(4) && 
				island.isBuildingBuild(5)) {
				objectivesFinished[6] = true;
				checkEndGame();
			}
		}
	}
	
	
	//get gold objective
		public void setPirateGoldToWin(int nb) {
			objectivesActive[7] = true;
			objectivesFinished[7] = false;
			pirateGold = nb;
		}
		public int getPirateGoldToWin() {
			return pirateGold;
		}
		public void updatePirateGold(int gold) {
			// The gold target also counts down what remains. With a target of 100, deliveries of
			// 60 and then 50 leave -10, which finishes the slot.
			pirateGold-= gold;
			if(pirateGold<=0) {
				objectivesFinished[7] = true;
				checkEndGame();
			}
		}
	//daughter objective
		public void setDaughterToWin(int lastDayPossible) {
			objectivesActive[8] = true;
			objectivesFinished[8] = false;
			daysDaughter = lastDayPossible;
		}
		public void updateDaughter(int days, boolean sent) {
			// With a last day of 20, sending on day 20 finishes the slot. Any call with day 21 or
			// later ends the game, even if sent is true.
			if(sent==true && daysDaughter>=days) {
				objectivesFinished[8] = true;
				checkEndGame();
			}else if (daysDaughter<days){
				gameEnd = true;
			}
			
		}
	
	public boolean get5ShipFinished() {
		return objectivesFinished[4];
	}
	public boolean get5ShipObjectiveActive() {
		return objectivesActive[4];
	}
	
	/**
	 * This reads buildShipyard rather than slot 5. buildShipyard starts false, while the slot
	 * itself starts finished.
	 */
	public boolean getBuildShipyardFinished() {
		return buildShipyard;
	}
	public boolean getBuildShipyardObjectiveActive() {
		return objectivesActive[5];
	}
	
	public boolean getBuildAllBuildingsFinished() {
		return objectivesFinished[6];
	}
	public boolean getBuildAllBuildingsObjectiveActive() {
		return objectivesActive[6];
	}
	
	public boolean getFortsFinished() {
		return objectivesFinished[1];
	}
	public boolean getFortsObjectiveActive() {
		return objectivesActive[1];
	}
	
	public boolean getStonesFinished() {
		return objectivesFinished[2];
	}
	public boolean getStonesObjectiveActive() {
		return objectivesActive[2];
	}
	
	public boolean getPinassesFinished() {
		return objectivesFinished[3];
	}
	public boolean getPinassesObjectiveActive() {
		return objectivesActive[3];
	}
	
	public boolean getPirateGoldFinished() {
		return objectivesFinished[7];
	}
	public boolean getPirateGoldActive() {
		return objectivesActive[7];
	}
	
	public boolean getDaughterFinished() {
		return objectivesFinished[8];
	}
	public boolean getDaughterActive() {
		return objectivesActive[8];
	}
	
	public void updateObjectivesInLayout(LinearLayout layoutView, Context c, MapLevel level) {
		// Child 0 is the day row. Only rows 1 and 2 are hidden here, so the layout needs one row
		// per active objective.
		for(int i =1 ; i<3;i++){
			layoutView.getChildAt(i).setVisibility(View.INVISIBLE);
		}
		if(daysToWin!=-1) {
			((TextView) ((LinearLayout) layoutView.getChildAt(0)).getChildAt(1)).setText(daysToWin+"");
		}
		// k is the next free row. Active slots fill consecutive rows whatever their index, so with
		// forts and pinasses active they take rows 1 and 2.
		int k =1;
		for(int i =1 ; i<objectivesActive.length;i++){
			if(objectivesActive[i]==true) {
				LinearLayout l = (LinearLayout) layoutView.getChildAt(k);
				l.setVisibility(View.VISIBLE);
				
				switch(i) {
					case 1:
						String s = c.getString(R.string.objectives_win_build)+" "+fortsToWin+" ";
						if(fortsToWin==1) {
							s+= c.getString(R.string.objectives_win_1fort);
						}else {
							s+= c.getString(R.string.objectives_win_forts);
						}
						// A suffix is added only when there are two or more players. It uses one
						// string for exactly two players and another for more than two.
						if(level.getPlayersCount()==2) {
							s+=" "+c.getString(R.string.objectives_win_faster1);
						}else if(level.getPlayersCount()>2) {
							s+=" "+c.getString(R.string.objectives_win_faster2);
						}
						((TextView) l.getChildAt(1)).setText(s);
						break;
					case 2:
						String s1 = c.getString(R.string.objectives_win_mine)+" "+stoneToWin +" "+c.getString(R.string.objectives_win_stones);
						((TextView) l.getChildAt(1)).setText(s1);
						break;
					case 3:
						String s2 = c.getString(R.string.objectives_win_build)+" "+pinassesToWin+" "+c.getString(R.string.objectives_win_pinasses);
						((TextView) l.getChildAt(1)).setText(s2);
						break;
					case 4:
						((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_5ship));
						break;
					case 5:
						((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_build_shipyard));
						break;
					case 6:
						// Map id 5 gets its own wording, and every other map gets the other
						// string.
						if(level.getMapId()==5) {
							((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_build_all_toron));
						}else {
							((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_build_all_navaja));
						}
						
						break;
					case 7:
						((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_pirate_gold));
						break;
					case 8:
						((TextView) l.getChildAt(1)).setText(c.getString(R.string.objectives_win_daughter));
						break;
				}
				if(objectivesFinished[i]==true) {
					((ImageView) l.getChildAt(0)).setBackgroundResource(R.drawable.objective_complete);
				}else {
					// An unfinished objective shows the fail icon once the game has ended, and the
					// pending icon before that.
					if(gameEnd) {
						((ImageView) l.getChildAt(0)).setBackgroundResource(R.drawable.objective_fail);
					}else {
						((ImageView) l.getChildAt(0)).setBackgroundResource(R.drawable.objective);
					}
					
				}
				k++;
			}
		}
		
	}
	
	public void checkEndGame() {
		boolean end = true;
		// The loop starts at 1, so the days slot never blocks or causes the end of the game.
		for(int i =1; i<objectivesFinished.length; i++) {
			if(objectivesFinished[i]==false) {
				end = false;
			}
		}
		if(end) {
			gameEnd = true;
		}
	}
	
	/**
	 * Returns a boxed Boolean that wraps the flag.
	 */
	public Boolean gameEnd() {
		return gameEnd;
	}
	public boolean playerWon() {
		//false if an objective other than the days one is not finished
		boolean won = true;
		// This is the same test as checkEndGame. Called after gameEnd becomes true, it separates a
		// win (all slots 1 to 8 finished) from a loss set directly by a failure branch.
		for(int i =1; i<objectivesFinished.length; i++) {
			if(objectivesFinished[i]==false) {
				won = false;
			}
		}
		return won;
	}
}
