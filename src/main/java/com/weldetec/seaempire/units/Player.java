/*
 * Holds one player's money, resource stock, ships and building counts, and runs a simple computer
 * opponent for that player. The resources list and the resourceCount array grow together in
 * addResource, while resourceGrow and resourceNeed have three fixed slots, all indexed by cargo
 * id. doWork converts resources for each foundry and counts down aiDoingSomething.
 * doAiNextJobOrBuyShip sells surplus, advances a job state machine on the home island, reports a
 * ship type to buy and restarts that countdown. Ship unloads feed the stock through the
 * getResourcesFromShip methods.
 */
package com.weldetec.seaempire.units;

import java.util.ArrayList;
import java.util.Random;

public class Player {
	private String name;
	private int playerId = 0;
	private int currentHomeIslandId;
	
	private boolean specialPlayer = false;
	
	private int money;
	
	/**
	 * Six building counters: addBuiltStorehouse raises slot 0, Marketplace 1, Shipyard 2, Foundry
	 * 3, Comida 4 and Fortress 5.
	 */
	private int[] buildingsBuilt;
	
	private ArrayList<Ship> ships;
	private ArrayList<Cargo> resources;
	/**
	 * Starts empty and gains one slot per addResource call. Floats let fractional foundry output
	 * build up, and getResourceIdCount truncates it to int.
	 */
	private float[] resourceCount;
	/**
	 * Summed per cargo id from home islands in setHomeIslandId; the AI weighs it times 100 against
	 * resourceNeed.
	 */
	private float[] resourceGrow;
	private float[] resourceNeed;
	
	private Random rnd;
	
	// ai booleans
	private boolean pirateShipReady = true;
	
	/**
	 * Tick countdown: while positive, isAiDoingSomething reports true and the AI waits.
	 */
	private int aiDoingSomething = 0;
	/**
	 * Step 0 to 5 of the job sequence in doAiNextJobOrBuyShip.
	 */
	private int aiCurrentJob = 0;
	
	private int sendShipForResourceId = -1;
	
	
	public Player(String name, int playerId) {
		this.playerId = playerId;
		this.name = name;
		ships = new ArrayList<Ship>();
		resourceCount = new float[0];
		resourceGrow = new float[3];
		resourceGrow[0] = 0;
		resourceGrow[1] = 0;
		resourceGrow[2] = 0;
		resourceNeed = new float[3];
		resourceNeed[0] = 0;
		resourceNeed[1] = 0;
		resourceNeed[2] = 0;
		resources = new ArrayList();
		currentHomeIslandId = -1;
		rnd = new Random();
		// First AI turn waits 400 to 449 ticks, so opponents do not all act at once.
		aiDoingSomething = rnd.nextInt(50) + 400;
		buildingsBuilt = new int[6];
		
		// ai
		resourceNeed[0] = 50F;
		// Starting AI targets for cargo ids 0 and 1; id 2 stays at zero.
		resourceNeed[1] = 25F;
	}
	
	public void addBuiltComida() {
		buildingsBuilt[4] = buildingsBuilt[4] + 1;
	}
	
	public void addBuiltFortress() {
		buildingsBuilt[5] = buildingsBuilt[5] + 1;
	}
	
	public void addBuiltFoundry() {
		buildingsBuilt[3] = buildingsBuilt[3] + 1;
	}
	
	public void addBuiltMarketplace() {
		buildingsBuilt[1] = buildingsBuilt[1] + 1;
	}
	
	public void addBuiltShipyard() {		
		buildingsBuilt[2] = buildingsBuilt[2] + 1;
	}
	
	public void addBuiltStorehouse() {
		buildingsBuilt[0] = buildingsBuilt[0] + 1;
	}
	
	public void addMoney(int value) {
		money += value;
	}
	
	public void addResource(Cargo resource, float amount) {
        // Other methods index resourceCount by cargo id, so cargos must be added in id order 0, 1,
        // 2, ... for those slots to match.
        resources.add(resource);
        // Copies into an array one slot longer; the new slot gets the given amount.
        float[] newResourceCount = new float[resourceCount.length + 1];
        for (int i = 0; i < resourceCount.length; i++) {
            newResourceCount[i] = resourceCount[i]; 
        }
        newResourceCount[resourceCount.length] = amount;
        resourceCount = newResourceCount;
    }
	
	public void addResourceIdCount(int resourceId, int addValue) {
		resourceCount[resourceId] = resourceCount[resourceId] + addValue;
	}
	
	public void addShip(Ship ship) {
		ships.add(ship);
	}
	
	// returns the ship type to buy, 0 for none
	public int doAiNextJobOrBuyShip(ArrayList<Island> islands) {
		// Type codes match Ship.initObject: 1 cog, 2 caravel, 3 pinasse, 4 pirate ship. Ship
		// prices are only compared here and never subtracted.
		int buyShip = 0;
		if (specialPlayer) {
			if (resourceCount[0] > 50) {
				// Compound assignment narrows the float product to int by truncation. With 60 in
				// stock and a sell price of 3, money gains 30 and the stock drops to 50.
				money += (resourceCount[0] - 50) * resources.get(0).getPriceSell();			
				resourceCount[0] = 50;
			}
			if (resourceCount[3] > 0) {
				money += (resourceCount[3]) * resources.get(3).getPriceSell();
				resourceCount[3] = 0;
			}
			if (money >= 1000 && ships.size() == 0) {
				buyShip = 4;
				pirateShipReady = true;
			}
			// This else pairs only with this if, so a purchase requested just above still ends
			// with the 100-tick wait.
			if (ships.size() > 0 && money >= 1500) {
				money = 0;
				pirateShipReady = true;
			}
			
			else {
				aiDoingSomething = 100;
			}
			
		} else {
			// Surplus is sold only once slot 1 of buildingsBuilt is above zero. The caps are 450,
			// 800, 150 and 150. For example, 500 of slot 0 at price 2 adds 100 money and leaves
			// 450.
			if (buildingsBuilt[1] > 0) {
				if (resourceCount[0] > 450) {
					money += (resourceCount[0] - 450) * resources.get(0).getPriceSell();			
					resourceCount[0] = 450;
				}
				if (resourceCount[1] > 800) {
					money += (resourceCount[1] - 800) * resources.get(1).getPriceSell();
					resourceCount[1] = 800;
				}
				if (resourceCount[2] > 150) {
					money += (resourceCount[2] - 150) * resources.get(2).getPriceSell();
					resourceCount[2] = 150;
				}
				if (resourceCount[3] > 150) {
					money += (resourceCount[3] - 150) * resources.get(3).getPriceSell();
					resourceCount[3] = 150;
				}
			}
			
			// Jobs run only while a home island is set; job 5 clears it again.
			if (currentHomeIslandId >= 0) {
				switch (aiCurrentJob) {
				case 0:
					// A job advances only when buildBuilding returns true; otherwise it is retried
					// on the next AI turn.
					if (islands.get(currentHomeIslandId).buildBuilding(this, 1)) {
						// next job
						aiCurrentJob++;
						resourceNeed[0] = 100F;
						resourceNeed[1] = 50F;
						resourceNeed[2] = 0F;
					}
					break;
				case 1:
					if (islands.get(currentHomeIslandId).buildBuilding(this, 2)) {
						resourceNeed[0] = 0F;
						resourceNeed[1] = 0F;
						resourceNeed[2] = 0F;
						aiCurrentJob++;
					}
					break;
				case 2:
					// Picks the dearest type it can afford: at least 800 gives 3, at least 400
					// gives 2, at least 200 gives 1. Below 200, the job stays at 2.
					if (money >= Ship.PRICE_PINASSE) {
						buyShip = 3;
						aiCurrentJob++;
						resourceNeed[0] = 100F;
						resourceNeed[1] = 100F;
						resourceNeed[2] = 0F;
					} else if (money >= Ship.PRICE_CARAVEL) {
						buyShip = 2;
						aiCurrentJob++;
						resourceNeed[0] = 100F;
						resourceNeed[1] = 100F;
						resourceNeed[2] = 0F;
					} else {
						if (money >= Ship.PRICE_COG) {
							buyShip = 1;
							aiCurrentJob++;
							resourceNeed[0] = 100F;
							resourceNeed[1] = 100F;
							resourceNeed[2] = 0F;
						}
					}
					break;
				case 3:
					// At most two foundries; once slot 3 holds two or more, the job is skipped.
					if (buildingsBuilt[3] < 2) {
						if (islands.get(currentHomeIslandId).buildBuilding(this, 3)) {
							aiCurrentJob++;
							resourceNeed[0] = 0F;
							resourceNeed[1] = 0F;
							resourceNeed[2] = 0F;
						}
					} else {
						aiCurrentJob++;
						resourceNeed[0] = 0F;
						resourceNeed[1] = 0F;
						resourceNeed[2] = 0F;
					}
					break;
				case 4:
					// Buys only while ships ≤ islands/3. With 9 islands, buying continues up to a
					// fourth ship. Only pinasse or caravel are bought here, and if neither is
					// affordable the job waits.
					if (ships.size() <= islands.size() / 3) {
						if (money >= Ship.PRICE_PINASSE) {
							buyShip = 3;
							aiCurrentJob++;
							resourceNeed[0] = 100F;
							resourceNeed[1] = 100F;
							resourceNeed[2] = 0F;
						} else if (money >= Ship.PRICE_CARAVEL) {
							buyShip = 2;
							aiCurrentJob++;							
							resourceNeed[0] = 100F;
							resourceNeed[1] = 100F;
							resourceNeed[2] = 0F;
						}
					} else {
						aiCurrentJob++;
					}
					break;
				case 5:
					if (islands.get(currentHomeIslandId).buildBuilding(this, 5)) {
						// Loops back to buying ships and drops the home island, so no job runs
						// until setHomeIslandId is called again.
						aiCurrentJob = 2;
						currentHomeIslandId = -1;
						resourceNeed[0] = 200F;
						resourceNeed[1] = 200F;
						resourceNeed[2] = 0F;
					}
					break;
				default:
					break;						
				}
			}
			
			aiDoingSomething = 50;
			
		}
		
		
		return buyShip;
	}
	
	public void doWork() {
		// With 2 foundries, each tick needs more than 0.2 in slot 2. It subtracts 0.2 there and
		// adds 0.1 to slot 3.
		if (buildingsBuilt[3] > 0 && resourceCount[2] > (buildingsBuilt[3] * 0.1F)) {
			resourceCount[2] -= (buildingsBuilt[3] * 0.1F);
			resourceCount[3] += (0.05F * buildingsBuilt[3]);
		}
		// Stops at -1, so the countdown never goes further below zero.
		if (aiDoingSomething >= 0) {
			aiDoingSomething--;
		}
	}
	
	public int getAiNextResourceId(ArrayList<Island> islands) {
		// Only unowned islands with resources count, and only their first resource is checked.
		Boolean wantFood = false;
		Boolean wantMaterial = false;
		Boolean wantEspadas = false;
		
		for (int i = 0; i < islands.size(); i++) {
			if (islands.get(i).getOwner() == -1 && islands.get(i).getResources().size() > 0) {
				if (islands.get(i).getResourceId(0).getCargoId() == 0) {
					wantFood = true;
				}
			}
			if (islands.get(i).getOwner() == -1 && islands.get(i).getResources().size() > 0) {
				if (islands.get(i).getResourceId(0).getCargoId() == 1) {
					wantMaterial = true;
				}
			}
			if (islands.get(i).getOwner() == -1 && islands.get(i).getResources().size() > 0) {
				if (islands.get(i).getResourceId(0).getCargoId() == 2) {
					wantEspadas = true;
				}
			}			
		}
		
		// Random id 0 to 2 is the fallback when no shortage below applies.
		sendShipForResourceId = rnd.nextInt(3);
		// Ids are checked in order 0, 1, 2. With need 100, count 30 and grow 0.5, the projected 30
		// + 50 = 80 falls short, so id 0 is chosen if a free island offers it.
		if (resourceNeed[0] > resourceCount[0] + (resourceGrow[0] * 100) && wantFood) {
			sendShipForResourceId = 0;
		} else if (resourceNeed[1] > resourceCount[1] + (resourceGrow[1] * 100) && wantMaterial) {
			sendShipForResourceId = 1;
		} else if (resourceNeed[2] > resourceCount[2] + (resourceGrow[2] * 100) && wantEspadas) {
			sendShipForResourceId = 2;
		}
		
		return sendShipForResourceId;
	}
	
	public int getAiNextResourceIslandForStorehouse(ArrayList<Island> islands) {
		
		int bestResourceId = -1;
		// Preferred cargo by storehouses built: none gives 1, one gives 0, two give 2, and more
		// give a random id.
		if (buildingsBuilt[0] == 1) {
			bestResourceId = 0;
		} else if (buildingsBuilt[0] == 2) {
			bestResourceId = 2;
		} else if (buildingsBuilt[0] > 2) {
			bestResourceId = rnd.nextInt(3);
		} else {
			bestResourceId = 1;
		}
		
		Boolean found = false;
		for (Island isl : islands){
			if (isl.getOwner() == -1 && isl.canBuildStorehouse()) {
				if (isl.getAllResources().size() > 0 && isl.getAllResources().get(0).getCargoId() == bestResourceId) {
					found = true;
				}
			}
		}
		
		// If no free island offers the preferred cargo, the first cargo of the last suitable
		// island in the list wins. With no suitable island at all, the preferred id is kept.
		if (!found) {
			for (Island isl : islands){
				if (isl.getOwner() == -1 && isl.canBuildStorehouse()) {
					if (isl.getAllResources().size() > 0) {
						bestResourceId = isl.getAllResources().get(0).getCargoId();
					}
				}
			}
		}
		
		return bestResourceId;
		
	}
	
	public ArrayList<Ship> getAllShips() {
		return ships;
	}
	
	public int getFortressBuilt() {
		return buildingsBuilt[5];
	}
	
	public int getFoundriesBuilt() {
		return buildingsBuilt[3];
	}
	
	public int getHomeIslandId() {
		return currentHomeIslandId;
	}
	
	public int getMarketplaceBuilt() {
		return buildingsBuilt[1];
	}
	
	public int getMoney() {
		return money;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPlayerId() {
		return playerId;
	}
	
	public Cargo getResourceId(int resId) {
		return resources.get(resId);
	}
	
	public int getResourceIdCount(int resId) {
		return (int)resourceCount[resId];
	}
	
	public ArrayList<Cargo> getResources() {
		return resources;
	}
	
	public void getResourcesFromShip(Ship ship) {
        for (ShipLoad load : ship.getAllLoads()) {
            int id = load.getCargo().getCargoId();
            // Cargo ids 4 and up are sold at once at their own sell price. Lower ids go into the
            // stock.
            if (id >= 4 ){
            	// res is cargo
            	money += load.getAmount() * load.getCargo().getPriceSell();
            } else {
            	resourceCount[id] += load.getAmount();
            }
        }
        // Empties the ship and starts its loading wait.
        ship.unloadAllCargos();
	}
	
	public void getResourcesFromShipAndSellSome(Ship ship) {
        for (ShipLoad load : ship.getAllLoads()) {
            int id = load.getCargo().getCargoId();
            
            float sellAmount = 0;
            // Selling happens only below 250 money and at a sell price of 3 or more. A load of 40
            // at price 4 sells 10, adds 40 money and stocks 30.
            if (money < 250 && load.getCargo().getPriceSell() >= 3) {
            	// low on money, sell a quarter of the load
            	sellAmount = (float) (load.getAmount() * 0.25);
            	// The price comes from this player's resources at index id, so id must be below
            	// resources.size().
            	money += sellAmount * resources.get(id).getPriceSell();
            }
            resourceCount[id] += load.getAmount() - sellAmount;            
        }
        ship.unloadAllCargos();
	}
	
	public int getShipyardBuilt() {
		return buildingsBuilt[2];
	}
	
	public String getStorehouseResourceGrowText(int resourceId, String timeText, float resourceGrowVal) {
		String answerText = "";
		answerText = resources.get(resourceId).getName() + ": " + (int)resourceCount[resourceId];
		// Growth is shown times 100 with one decimal; a growth of 0.25 shows as "(+25.0/" plus
		// timeText.
		answerText += "\n(+" + String.format("%.1f", resourceGrowVal * 100) + "/" + timeText +")";
		return answerText;
	}
	
	public String getStorehouseResourceText(int resourceId, String timeText) {
		String answerText = "";
		answerText = resources.get(resourceId).getName() + ": " + (int)resourceCount[resourceId];
		return answerText;
	}
	
	public int getStorehousesBuilt() {
		return buildingsBuilt[0];
	}
	
	public boolean isAiDoingSomething() {
		return (aiDoingSomething > 0);
	}
	
	public boolean isPirateShipReady() {
		return pirateShipReady;
	}
	
	public boolean isSpecialPlayer() {
		return specialPlayer;
	}
	
	public void removeMoney(int value) {
		money -= value;
	}
	
	public void removeResourceIdCount(int resourceId, int removeValue) {
		resourceCount[resourceId] = resourceCount[resourceId] - removeValue;
	}	
	
	public void setHomeIslandId(int islId, Island isl) {
		currentHomeIslandId = islId;
		if (isl != null) {
			for (int i = 0; i < isl.getResources().size(); i++) {				
				// Adds to the existing growth instead of replacing it, so each home island set
				// accumulates. Cargo ids must be below 3. A null island changes only the id.
				resourceGrow[isl.getResourceId(i).getCargoId()] += isl.getResourceGrow(i);
			}
		}
	}
	
	public void setMoney(int value) {
		money = value;
	}
	
	public void setName(String newName) {
		name = newName;
	}
	
	public void setPirateShipReady(boolean ready) {
		pirateShipReady = ready;
	}
	
	public void setSpecialPlayer(boolean isSpecial) {
		this.specialPlayer = isSpecial;
	}
	
}
