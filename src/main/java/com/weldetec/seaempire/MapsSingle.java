/*
 * Builds the single-player campaign. initMaps registers eight levels with their names,
 * descriptions, preview icon and win objectives. generateLevel then fills one chosen level with
 * its cargo types, islands, players, starting ships and messages. Both override Maps and use the
 * inherited maps list, context and randomResourceDistribution. generateLevel needs initMaps to
 * have filled the list. It looks a level up by list position and picks its layout by that same
 * number in a switch, with player and island indices hard-coded per case.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single-player set of levels; the constructor only forwards the context and preferences to the
 * base class.
 */
public class MapsSingle extends Maps{
	public MapsSingle(Context context, SharedPreferences prefs) {
		super(context, prefs);
	}

	@Override
	protected void initMaps(){
		// The third argument runs 0 to 7 in add order, so each level's number equals its position
		// in maps, which is the number generateLevel both looks up and switches on; inserting a
		// level means renumbering the later levels and their cases.
		MapLevel map1 = new MapLevel(context.getString(R.string.map1_name), "map1", 0, 2f, 2f, 1, 3);
		map1.setDescription(context.getString(R.string.map1_description));
		map1.setPreviewBitmapId(R.drawable.icon);
		// Forts required rise from 1 here to 6 on map5 and map8.
		map1.objectives.setFortsToWin(1);
		map1.objectives.setDaysToWin(new int[]{50, 50, 50}, 0);
		maps.add(map1);

		// The 2 and 6 match case 1: players 0-1 and islands 0-5. The other levels keep the same
		// pairing (map5 has 3 players and 17 islands for case 4, for example).
		MapLevel map2 = new MapLevel(context.getString(R.string.map2_name), "map2", 1, 2f, 2f, 2, 6);
		map2.setDescription(context.getString(R.string.map2_description));
		map2.setPreviewBitmapId(R.drawable.icon);
		map2.objectives.setFortsToWin(2);
		map2.objectives.setDaysToWin(new int[]{100, 100, 100}, 0);
		maps.add(map2);

		MapLevel map3 = new MapLevel(context.getString(R.string.map3_name), "map3", 2, 3.7f, 3f, 2, 9);
		map3.setDescription(context.getString(R.string.map3_description));
		map3.setPreviewBitmapId(R.drawable.icon);
		map3.objectives.setFortsToWin(3);
		map3.objectives.setDaysToWin(new int[]{120, 120, 120}, 0);
		maps.add(map3);

		MapLevel map4 = new MapLevel(context.getString(R.string.map4_name), "map4", 3, 4.5f, 4f, 2, 15);
		map4.setDescription(context.getString(R.string.map4_description));
		map4.setPreviewBitmapId(R.drawable.icon);
		map4.objectives.setFortsToWin(4);
		map4.objectives.setDaysToWin(new int[]{110, 110, 110}, 0);
		maps.add(map4);

		MapLevel map5 = new MapLevel(context.getString(R.string.map5_name), "map5", 4, 4.5f, 4f, 3, 17);
		map5.setDescription(context.getString(R.string.map5_description));
		map5.setPreviewBitmapId(R.drawable.icon);
		map5.objectives.setFortsToWin(6);
		map5.objectives.setDaysToWin(new int[]{135, 150, 150}, 0);
		maps.add(map5);

		// Same player and island counts as map3 (2 and 9), and case 5 likewise indexes only
		// players 0-1 and islands 0-8.
		MapLevel map6 = new MapLevel(context.getString(R.string.map6_name), "map6", 5, 3.7f, 3f, 2, 9);
		map6.setDescription(context.getString(R.string.map6_description));
		map6.setPreviewBitmapId(R.drawable.icon);
		map6.objectives.setFortsToWin(3);
		map6.objectives.setDaysToWin(new int[]{90, 90, 90}, 0);
		maps.add(map6);

		MapLevel map7 = new MapLevel(context.getString(R.string.map7_name), "map7", 6, 4.5f, 4f, 3, 16);
		map7.setDescription(context.getString(R.string.map7_description));
		map7.setPreviewBitmapId(R.drawable.icon);
		map7.objectives.setFortsToWin(5);
		map7.objectives.setDaysToWin(new int[]{100, 100, 100}, 0);
		maps.add(map7);

		// Pairs with case 7, whose islands 0-10 include two continent islands that players 0 and 1
		// each already have a building on.
		MapLevel map8 = new MapLevel(context.getString(R.string.map8_name), "map8", 7, 4f, 2f, 2, 11);
		map8.setDescription(context.getString(R.string.map8_description));
		map8.setPreviewBitmapId(R.drawable.icon);
		map8.objectives.setFortsToWin(6);
		map8.objectives.setDaysToWin(new int[]{160, 160, 160}, 0);
		maps.add(map8);
	}

	/**
	 * Populates the level at mapNumber in place. Shared setup runs first (four cargo types,
	 * numbered islands, players holding every resource), then each level sets its own money,
	 * stock, ships, positions and resources. It appends to the level's lists rather than replacing
	 * them, so it expects a level whose cargo, island, player and message lists are still empty.
	 */
	@Override
	protected void generateLevel(int mapNumber){
		// Unseeded, so the ship offsets, growth rates and replacement resources drawn below differ
		// on every call and no layout repeats exactly.
		Random random = new Random();
		MapLevel mapLevel = maps.get(mapNumber);

		ArrayList<Cargo> resources = new ArrayList<Cargo>();
		// The third Cargo argument gives ids 0 wood, 1 stone, 2 iron, 3 steel, equal to list
		// positions; later code relies on this when it tests getCargoId() == 2 for iron or picks
		// resources.get(random.nextInt(2)) for wood or stone, and addResourceIdCount is called
		// with these same numbers.
		resources.add(new Cargo(context.getString(R.string.resources_wood), R.drawable.stock_wood, 0, 2, 2));
		resources.add(new Cargo(context.getString(R.string.resources_stone), R.drawable.stock_stones, 1, 3, 3));
		resources.add(new Cargo(context.getString(R.string.resources_iron), R.drawable.stock_iron, 2, 4, 4));
		resources.add(new Cargo(context.getString(R.string.resources_steel), R.drawable.stock_ingots, 3, 12, 12));
		// Registering all four on the level lets cases 0 and 5 pass mapLevel.getCargos() to
		// randomResourceDistribution and so include steel.
		mapLevel.getCargos().addAll(resources);

		//Init Islands
		for(int i = 0; i < mapLevel.getIslandsCount(); i++)
			mapLevel.getIslands().add(new Island(i));

		//Init players with all resources
		for(int i = 0; i < mapLevel.getPlayersCount(); i++){
			// Every player gets an entry for each of the four resources at 0f; the cases below
			// then add starting stock by resource id.
			Player newPlayer = new Player("Player " + i, i);
			for(int j = 0; j < resources.size(); j++)
				newPlayer.addResource(resources.get(j), 0f);
			mapLevel.getPlayers().add(newPlayer);
		}

		// Wood, stone and iron without steel; cases 1 to 7 distribute from this list, so apart
		// from cases 0 and 5 no island is given steel by this code.
		ArrayList<Cargo> basicResources = new ArrayList<Cargo>();
		basicResources.add(resources.get(0));
		basicResources.add(resources.get(1));
		basicResources.add(resources.get(2));

		// There is no default branch, so a level number without a case keeps the shared setup
		// only. Every index below is fixed, so a case must not use more players or islands than
		// its level was created with, or the list lookup fails.
		switch(mapNumber){
		case 0:
			// Level 0 has a single player, so only player 0 is set up: 500 money, 300 each of wood
			// and stone, and one ship of type 3 at a fixed position.
			mapLevel.getPlayers().get(0).setMoney(500);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 300);
			Ship starterShip = new Ship(0, 0);
			starterShip.setShipType(3);
			starterShip.setPosX(-0.5f);
			starterShip.setPosY(-0.8f);
			mapLevel.getPlayers().get(0).addShip(starterShip);

			mapLevel.getIslands().get(0).setPosX(0.5f);
			mapLevel.getIslands().get(0).setPosY(-0.6f);
			mapLevel.getIslands().get(1).setPosX(-0.5f);
			mapLevel.getIslands().get(1).setPosY(-0.2f);
			mapLevel.getIslands().get(2).setPosX(0.0f);
			mapLevel.getIslands().get(2).setPosY(0.6f);

			// All four cargo types, steel included, go out over the three islands here, unlike
			// most later levels.
			randomResourceDistribution(mapLevel.getCargos(), mapLevel.getIslands());
			//Gain growth of resources
			for(int i = 0; i < mapLevel.getIslandsCount(); i++){
				// Only the island's first resource (index 0) is tested. If it is wood or stone,
				// its growth is reset to 0.25 plus nextFloat()/10, which lies in [0.25, 0.35); a
				// draw of 0.6 gives 0.31. Islands whose first resource is iron or steel keep the
				// rate the distribution gave them.
				if(mapLevel.getIslands().get(i).getResourceId(0).getCargoId() == 0)
					mapLevel.getIslands().get(i).updateResourceGrowId(0, 0.25f + (random.nextFloat() / 10f));
				if(mapLevel.getIslands().get(i).getResourceId(0).getCargoId() == 1)
					mapLevel.getIslands().get(i).updateResourceGrowId(0, 0.25f + (random.nextFloat() / 10f));
			}

			//Init messages
			mapLevel.getMessages().add(new Message(context.getString(R.string.map1_msg1_headline), context.getString(R.string.map1_msg1_text), 1, 0));
			mapLevel.getMessages().add(new Message(context.getString(R.string.map1_msg2_headline), context.getString(R.string.map1_msg2_text), 2, 0));
			break;
		case 1:
			// Player 0 starts weaker than player 1 (300 money and 200 each of wood and stone
			// against 600 and 300); iron and steel are added at 0.
			mapLevel.getPlayers().get(0).setMoney(300);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			mapLevel.getPlayers().get(1).setMoney(600);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 300);

			Ship playerShip = new Ship(0, 0);
			playerShip.setShipType(2);
			// 0.2 minus 0.4 times a draw in [0, 1) puts x in (-0.2, 0.2], and y is 1 minus up to
			// 0.2, so (0.8, 1]. A draw of 0.5 for both gives (0.0, 0.9).
			playerShip.setPosX(0.2f - (0.4f * random.nextFloat()));
			playerShip.setPosY(1f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(0).addShip(playerShip);

			Ship enemy = new Ship(1, 1); // Player 1
			enemy.setShipType(2);
			enemy.setPosX(0.2f - (0.4f * random.nextFloat()));
			// Same x spread as player 0's ship, but y in (-1, -0.8], so the two ships start at
			// opposite y extremes, about 1.8 to 2 apart.
			enemy.setPosY(-1f + (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(1).addShip(enemy);

			mapLevel.getIslands().get(0).setPosX(-0.6f);
			mapLevel.getIslands().get(0).setPosY(0.8f);
			mapLevel.getIslands().get(1).setPosX(0.7f);
			mapLevel.getIslands().get(1).setPosY(0.75f);
			mapLevel.getIslands().get(2).setPosX(-0.4f);
			mapLevel.getIslands().get(2).setPosY(-0.1f);
			mapLevel.getIslands().get(3).setPosX(0.6f);
			mapLevel.getIslands().get(3).setPosY(0.0f);
			mapLevel.getIslands().get(4).setPosX(0.45f);
			mapLevel.getIslands().get(4).setPosY(-0.8f);
			mapLevel.getIslands().get(5).setPosX(-0.72f);
			mapLevel.getIslands().get(5).setPosY(-1.0f);
			
			// Resources
			randomResourceDistribution(basicResources, mapLevel.getIslands());

			//Init messages
			mapLevel.getMessages().add(new Message(context.getString(R.string.map2_msg1_headline), context.getString(R.string.map2_msg1_text), 1, 0));
			mapLevel.getMessages().add(new Message(context.getString(R.string.map2_msg2_headline), context.getString(R.string.map2_msg2_text), 2, 5));
			break;
		case 2:
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);
			
			mapLevel.getPlayers().get(1).setMoney(600);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 300);

			Ship playerShip2 = new Ship(0, 0);
			playerShip2.setShipType(2);
			// Half the spread of level 1: x in (-0.1, 0.1] and y in (0.3, 0.5], with the enemy
			// mirrored to y in (-0.5, -0.3], so the ships start closer to the centre and to each
			// other.
			playerShip2.setPosX(0.1f - (0.2f * random.nextFloat()));
			playerShip2.setPosY(0.5f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(0).addShip(playerShip2);

			Ship enemy2 = new Ship(1, 1); //Player 1
			enemy2.setShipType(2);
			enemy2.setPosX(0.1f - (0.2f * random.nextFloat()));
			enemy2.setPosY(-0.5f + (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(1).addShip(enemy2);

			mapLevel.getIslands().get(0).setPosX(-0.6f);
			mapLevel.getIslands().get(0).setPosY(0.8f);
			mapLevel.getIslands().get(1).setPosX(0.7f);
			mapLevel.getIslands().get(1).setPosY(0.75f);
			mapLevel.getIslands().get(2).setPosX(-0.4f);
			mapLevel.getIslands().get(2).setPosY(-0.1f);
			mapLevel.getIslands().get(3).setPosX(0.6f);
			mapLevel.getIslands().get(3).setPosY(0.0f);
			mapLevel.getIslands().get(4).setPosX(0.6f);
			mapLevel.getIslands().get(4).setPosY(-0.9f);
			mapLevel.getIslands().get(5).setPosX(-0.4f);
			mapLevel.getIslands().get(5).setPosY(-1.1f);
			
			// Islands 6 to 8 lie further out than the first six, with |x| of 1.2 or more; this
			// level has 9 islands, so 8 is the last valid index.
			mapLevel.getIslands().get(6).setPosX(-1.2f);
			mapLevel.getIslands().get(6).setPosY(-0.7f);
			mapLevel.getIslands().get(7).setPosX(1.2f);
			mapLevel.getIslands().get(7).setPosY(0.3f);
			mapLevel.getIslands().get(8).setPosX(-1.32f);
			mapLevel.getIslands().get(8).setPosY(0.25f);
			
			// No messages are added here or in any later case; only levels 0 and 1 get them.
			randomResourceDistribution(basicResources, mapLevel.getIslands());
			break;
		case 3:
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			mapLevel.getPlayers().get(1).setMoney(600);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 400);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 400);

			Ship playerShip3 = new Ship(0, 0);
			playerShip3.setShipType(2);
			// x is -1.2 minus up to 0.4, so (-1.6, -1.2], and the enemy's x is 1.5 plus up to 0.4,
			// so [1.5, 1.9); both ships get y in (-0.1, 0.1], facing each other across the map
			// horizontally.
			playerShip3.setPosX(-1.2f - (0.4f * random.nextFloat()));
			playerShip3.setPosY(0.1f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(0).addShip(playerShip3);

			Ship enemy3 = new Ship(1, 1); // Player 1
			enemy3.setShipType(2);
			enemy3.setPosX(1.5f + (0.4f * random.nextFloat()));
			enemy3.setPosY(0.1f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(1).addShip(enemy3);

			// Islands form four groups: 0-3 with positive y, 4-7 with negative x and y, 8-11 with
			// positive x and negative y, and 12-14 near the origin.
			mapLevel.getIslands().get(0).setPosX(-1.5f);
			mapLevel.getIslands().get(0).setPosY(1.3f);
			mapLevel.getIslands().get(1).setPosX(-0.8f);
			mapLevel.getIslands().get(1).setPosY(1.05f);
			mapLevel.getIslands().get(2).setPosX(1.32f);
			mapLevel.getIslands().get(2).setPosY(1.2f);
			mapLevel.getIslands().get(3).setPosX(1.7f);
			mapLevel.getIslands().get(3).setPosY(0.55f);
			
			mapLevel.getIslands().get(4).setPosX(-1.7f);
			mapLevel.getIslands().get(4).setPosY(-0.6f);
			mapLevel.getIslands().get(5).setPosX(-1.22f);
			mapLevel.getIslands().get(5).setPosY(-1.05f);
			mapLevel.getIslands().get(6).setPosX(-0.67f);
			mapLevel.getIslands().get(6).setPosY(-1.48f);
			mapLevel.getIslands().get(7).setPosX(-1.46f);
			mapLevel.getIslands().get(7).setPosY(-1.72f);
			
			mapLevel.getIslands().get(8).setPosX(1.12f);
			mapLevel.getIslands().get(8).setPosY(-0.72f);
			mapLevel.getIslands().get(9).setPosX(1.76f);
			mapLevel.getIslands().get(9).setPosY(-1.02f);
			mapLevel.getIslands().get(10).setPosX(0.82f);
			mapLevel.getIslands().get(10).setPosY(-1.32f);
			mapLevel.getIslands().get(11).setPosX(1.56f);
			mapLevel.getIslands().get(11).setPosY(-1.63f);
			
			mapLevel.getIslands().get(12).setPosX(-0.18f);
			mapLevel.getIslands().get(12).setPosY(0.28f);
			mapLevel.getIslands().get(13).setPosX(-0.5f);
			mapLevel.getIslands().get(13).setPosY(-0.22f);
			mapLevel.getIslands().get(14).setPosX(0.32f);
			mapLevel.getIslands().get(14).setPosY(-0.15f);

			// Resources
			randomResourceDistribution(basicResources, mapLevel.getIslands());
			
			//Islands 0-11: replace iron with wood or stone
			for(int i = 0; i < 12; i++){
				// Only the first resource is tested. An outer island drawn with iron is cleared
				// and given wood or stone instead, so iron is left only on the three central
				// islands set below, while wood and stone islands keep their random values.
				if(mapLevel.getIslands().get(i).getResourceId(0).getCargoId() == 2){
					mapLevel.getIslands().get(i).clearResources();
					// nextInt(2) is 0 or 1, selecting wood or stone. Growth is 0.1 plus
					// nextFloat()/20, in [0.1, 0.15), and the last argument is nextInt(15)+10, an
					// integer from 10 to 24.
					mapLevel.getIslands().get(i).addResource(resources.get(random.nextInt(2)), 0.1f + (random.nextFloat() / 20f), random.nextInt(15) + 10);
				}
			}
			//Islands 12-14: fast-growing iron, no storehouse
			mapLevel.getIslands().get(12).clearResources();
			// Clearing first discards whatever the distribution put here. Iron then grows at 0.5
			// plus nextFloat()/10, in [0.5, 0.6), several times the rate of the replaced outer
			// islands, and the last argument is 0 to 9.
			mapLevel.getIslands().get(12).addResource(resources.get(2), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(12).setMaxResourceCapacity(300);
			// These central islands have a 300 cap and cannot get a storehouse; islands 13 and 14
			// below repeat the same three steps.
			mapLevel.getIslands().get(12).setBuildingStorehouseEnable(false);
			mapLevel.getIslands().get(13).clearResources();
			mapLevel.getIslands().get(13).addResource(resources.get(2), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(13).setMaxResourceCapacity(300);
			mapLevel.getIslands().get(13).setBuildingStorehouseEnable(false);
			mapLevel.getIslands().get(14).clearResources();
			mapLevel.getIslands().get(14).addResource(resources.get(2), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(14).setMaxResourceCapacity(300);
			mapLevel.getIslands().get(14).setBuildingStorehouseEnable(false);
			break;
		case 4:
			// Level 4 has three players; players 1 and 2 get identical starts of 600 money and 300
			// each of wood and stone.
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			mapLevel.getPlayers().get(1).setMoney(600);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 300);
			
			mapLevel.getPlayers().get(2).setMoney(600);
			mapLevel.getPlayers().get(2).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(2).addResourceIdCount(1, 300);

			Ship playerShip4 = new Ship(0, 0);
			// Ships here use type 1 and fixed positions with no random offset: player 0 at (-1.95,
			// 0.1), player 1 at (0.7, 1.6) and player 2 at (0.7, -1.55).
			playerShip4.setShipType(1);
			playerShip4.setPosX(-1.95f);
			playerShip4.setPosY(0.1f);
			mapLevel.getPlayers().get(0).addShip(playerShip4);

			Ship enemy4 = new Ship(1, 1); // Player 1
			enemy4.setShipType(1);
			enemy4.setPosX(0.7f);
			enemy4.setPosY(1.6f);
			mapLevel.getPlayers().get(1).addShip(enemy4);
			
			Ship enemy5 = new Ship(2, 2); // Player 2
			enemy5.setShipType(1);
			enemy5.setPosX(0.7f);
			enemy5.setPosY(-1.55f);
			mapLevel.getPlayers().get(2).addShip(enemy5);
			
			mapLevel.getIslands().get(0).setPosX(-1.5f);
			mapLevel.getIslands().get(0).setPosY(1.3f);
			mapLevel.getIslands().get(1).setPosX(-0.1f);
			mapLevel.getIslands().get(1).setPosY(1.15f);
			mapLevel.getIslands().get(2).setPosX(1.32f);
			mapLevel.getIslands().get(2).setPosY(1.4f);
			mapLevel.getIslands().get(3).setPosX(-2f);
			mapLevel.getIslands().get(3).setPosY(0.65f);
			
			mapLevel.getIslands().get(4).setPosX(-0.7f);
			mapLevel.getIslands().get(4).setPosY(0.55f);
			mapLevel.getIslands().get(5).setPosX(0.7f);
			mapLevel.getIslands().get(5).setPosY(0.58f);
			mapLevel.getIslands().get(6).setPosX(1.77f);
			mapLevel.getIslands().get(6).setPosY(0.72f);
			mapLevel.getIslands().get(7).setPosX(-1.46f);
			mapLevel.getIslands().get(7).setPosY(0.02f);
			
			mapLevel.getIslands().get(8).setPosX(0.12f);
			mapLevel.getIslands().get(8).setPosY(-0.04f);
			mapLevel.getIslands().get(9).setPosX(1.45f);
			mapLevel.getIslands().get(9).setPosY(-0.03f);
			mapLevel.getIslands().get(10).setPosX(-1.95f);
			mapLevel.getIslands().get(10).setPosY(-0.68f);
			mapLevel.getIslands().get(11).setPosX(-0.78f);
			mapLevel.getIslands().get(11).setPosY(-0.63f);
			
			mapLevel.getIslands().get(12).setPosX(0.68f);
			mapLevel.getIslands().get(12).setPosY(-0.71f);
			mapLevel.getIslands().get(13).setPosX(1.72f);
			mapLevel.getIslands().get(13).setPosY(-0.85f);
			mapLevel.getIslands().get(14).setPosX(-1.32f);
			mapLevel.getIslands().get(14).setPosY(-1.35f);
			mapLevel.getIslands().get(15).setPosX(-0.22f);
			mapLevel.getIslands().get(15).setPosY(-1.29f);
			mapLevel.getIslands().get(16).setPosX(1.15f);
			mapLevel.getIslands().get(16).setPosY(-1.5f);
			
			// All 17 islands draw from the basic list, and no island is overridden afterwards.
			randomResourceDistribution(basicResources, mapLevel.getIslands());
			break;

		case 5:
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			mapLevel.getPlayers().get(1).setMoney(800);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 200);

			Ship playerShip5 = new Ship(0, 0);
			playerShip5.setShipType(2);
			playerShip5.setPosX(-0.8f);
			// Player 0 sits at x -0.8 with y in (-0.1, 0.1], and player 1 at x 0.9 with y in [0.1,
			// 0.3), so the two face each other across the central islands 6-8.
			playerShip5.setPosY(0.1f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(0).addShip(playerShip5);

			Ship enemy6 = new Ship(1, 1); // Player 1
			enemy6.setShipType(2);
			enemy6.setPosX(0.9f);
			enemy6.setPosY(0.1f + (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(1).addShip(enemy6);

			mapLevel.getIslands().get(0).setPosX(-1.3f);
			mapLevel.getIslands().get(0).setPosY(0.8f);
			mapLevel.getIslands().get(1).setPosX(-1.35f);
			mapLevel.getIslands().get(1).setPosY(-0.05f);
			mapLevel.getIslands().get(2).setPosX(-1.25f);
			mapLevel.getIslands().get(2).setPosY(-0.82f);
			mapLevel.getIslands().get(3).setPosX(1.2f);
			mapLevel.getIslands().get(3).setPosY(0.82f);
			mapLevel.getIslands().get(4).setPosX(1.35f);
			mapLevel.getIslands().get(4).setPosY(-0.05f);
			mapLevel.getIslands().get(5).setPosX(1.12f);
			mapLevel.getIslands().get(5).setPosY(-0.91f);
			mapLevel.getIslands().get(6).setPosX(-0.2f);
			mapLevel.getIslands().get(6).setPosY(0.5f);
			// Islands 6, 7 and 8 form the centre with wood, stone and iron (resource indices 0, 1,
			// 2), growth in [0.5, 0.6), a 500 cap and no storehouse. They are not passed to either
			// distribution below, so nothing overwrites these settings.
			mapLevel.getIslands().get(6).addResource(resources.get(0), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(6).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(6).setBuildingStorehouseEnable(false);
			mapLevel.getIslands().get(7).setPosX(0.2f);
			mapLevel.getIslands().get(7).setPosY(0.02f);
			mapLevel.getIslands().get(7).addResource(resources.get(1), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(7).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(7).setBuildingStorehouseEnable(false);
			mapLevel.getIslands().get(8).setPosX(-0.08f);
			mapLevel.getIslands().get(8).setPosY(-0.5f);
			mapLevel.getIslands().get(8).addResource(resources.get(2), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(8).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(8).setBuildingStorehouseEnable(false);

			// Islands 0-2 get all cargo types
			ArrayList<Island> islands50 = new ArrayList<Island>();
			// The flanking islands are split: 0-2 on the negative-x side, near player 0, draw from
			// the level's full cargo list including steel, while 3-5 on the positive-x side get
			// basic resources only.
			for(int i = 0; i < 3; i++)
				islands50.add(mapLevel.getIslands().get(i));
			randomResourceDistribution(mapLevel.getCargos(), islands50);

			// Islands 3-5 get basic resources only
			islands50.clear();
			// The same list object is cleared and refilled for the second group.
			for(int i = 3; i < 6; i++)
				islands50.add(mapLevel.getIslands().get(i));
			randomResourceDistribution(basicResources, islands50);

			break;
			
		case 6:
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			// Both opponents get 1000 money, five times player 0's 200.
			mapLevel.getPlayers().get(1).setMoney(1000);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 300);
			
			mapLevel.getPlayers().get(2).setMoney(1000);
			mapLevel.getPlayers().get(2).addResourceIdCount(0, 300);
			mapLevel.getPlayers().get(2).addResourceIdCount(1, 300);

			Ship playerShip6 = new Ship(0, 0);
			// Player 0 starts alone at low y (-1.6), while both opponents start at y 1.3, at x
			// -1.3 and 1.6.
			playerShip6.setShipType(1);
			playerShip6.setPosX(-0.05f);
			playerShip6.setPosY(-1.6f);
			mapLevel.getPlayers().get(0).addShip(playerShip6);

			Ship enemy7 = new Ship(1, 1); // Player 1
			enemy7.setShipType(1);
			enemy7.setPosX(-1.3f);
			enemy7.setPosY(1.3f);
			mapLevel.getPlayers().get(1).addShip(enemy7);
			
			Ship enemy8 = new Ship(2, 2); // Player 2
			enemy8.setShipType(1);
			enemy8.setPosX(1.6f);
			enemy8.setPosY(1.3f);
			mapLevel.getPlayers().get(2).addShip(enemy8);

			// Islands 3-15 get basic resources
			ArrayList<Island> islands60 = new ArrayList<Island>();
			// The distribution runs before the per-island overrides below. Islands 3 and 6 are in
			// this group, so the clearResources calls below discard the random result only because
			// the distribution has already happened. Islands 0-2 are left out of the group.
			for(int i = 3; i < 16; i++)
				islands60.add(mapLevel.getIslands().get(i));
			randomResourceDistribution(basicResources, islands60);
			
			// Good resource islands
			mapLevel.getIslands().get(0).setPosX(-0.95f);
			mapLevel.getIslands().get(0).setPosY(1.25f);
			// Islands 0-2 hold wood, stone and iron with growth in [0.5, 0.6), a 500 cap and no
			// storehouse. They sit in the high-y row between the two opponents' starting x
			// positions, far from player 0.
			mapLevel.getIslands().get(0).addResource(resources.get(0), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(0).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(0).setBuildingStorehouseEnable(false);
			
			mapLevel.getIslands().get(1).setPosX(-0.05f);
			mapLevel.getIslands().get(1).setPosY(1.15f);
			mapLevel.getIslands().get(1).addResource(resources.get(1), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(1).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(1).setBuildingStorehouseEnable(false);
			
			mapLevel.getIslands().get(2).setPosX(0.89f);
			mapLevel.getIslands().get(2).setPosY(1.2f);
			mapLevel.getIslands().get(2).addResource(resources.get(2), 0.5f + (random.nextFloat() / 10f), random.nextInt(10));
			mapLevel.getIslands().get(2).setMaxResourceCapacity(500);
			mapLevel.getIslands().get(2).setBuildingStorehouseEnable(false);

			// Low-yield stone islands
			mapLevel.getIslands().get(3).setPosX(-1.5f);
			mapLevel.getIslands().get(3).setPosY(0.25f);
			// Island 3 already holds a random basic resource from above, so it is cleared before
			// getting stone at 0.2 plus nextFloat()/20, in [0.2, 0.25), with a 200 cap; its
			// storehouse setting is left unchanged.
			mapLevel.getIslands().get(3).clearResources();
			mapLevel.getIslands().get(3).addResource(resources.get(1), 0.2f + (random.nextFloat() / 20f), random.nextInt(10));
			mapLevel.getIslands().get(3).setMaxResourceCapacity(200);
			
			mapLevel.getIslands().get(4).setPosX(-0.45f);
			mapLevel.getIslands().get(4).setPosY(0.15f);
			mapLevel.getIslands().get(5).setPosX(0.46f);
			mapLevel.getIslands().get(5).setPosY(0.28f);
			mapLevel.getIslands().get(6).setPosX(1.35f);
			mapLevel.getIslands().get(6).setPosY(0.32f);
			// Island 6 gets the same low-yield stone treatment as island 3.
			mapLevel.getIslands().get(6).clearResources();
			mapLevel.getIslands().get(6).addResource(resources.get(1), 0.2f + (random.nextFloat() / 20f), random.nextInt(10));
			mapLevel.getIslands().get(6).setMaxResourceCapacity(200);
			
			// Islands 4, 5 and 7-15 only get positions here and keep the random basic resource
			// from the distribution above.
			mapLevel.getIslands().get(7).setPosX(-2.01f);
			mapLevel.getIslands().get(7).setPosY(-0.55f);
			mapLevel.getIslands().get(8).setPosX(-1.12f);
			mapLevel.getIslands().get(8).setPosY(-0.62f);
			mapLevel.getIslands().get(9).setPosX(-0.25f);
			mapLevel.getIslands().get(9).setPosY(-0.56f);
			mapLevel.getIslands().get(10).setPosX(0.82f);
			mapLevel.getIslands().get(10).setPosY(-0.57f);
			mapLevel.getIslands().get(11).setPosX(1.98f);
			mapLevel.getIslands().get(11).setPosY(-0.61f);
			mapLevel.getIslands().get(12).setPosX(-1.62f);
			mapLevel.getIslands().get(12).setPosY(-1.45f);
			mapLevel.getIslands().get(13).setPosX(-0.6f);
			mapLevel.getIslands().get(13).setPosY(-1.42f);
			mapLevel.getIslands().get(14).setPosX(0.62f);
			mapLevel.getIslands().get(14).setPosY(-1.48f);
			mapLevel.getIslands().get(15).setPosX(1.67f);
			mapLevel.getIslands().get(15).setPosY(-1.39f);
			break;
			
		case 7:
			mapLevel.getPlayers().get(0).setMoney(200);
			mapLevel.getPlayers().get(0).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(1, 200);
			mapLevel.getPlayers().get(0).addResourceIdCount(2, 0);
			mapLevel.getPlayers().get(0).addResourceIdCount(3, 0);

			mapLevel.getPlayers().get(1).setMoney(800);
			mapLevel.getPlayers().get(1).addResourceIdCount(0, 200);
			mapLevel.getPlayers().get(1).addResourceIdCount(1, 200);

			Ship playerShip7 = new Ship(0, 0);
			playerShip7.setShipType(1);
			// The ships start level with each other on opposite sides: player 0 at x -1.2 with y
			// in (-0.1, 0.1], and player 1 at x 1.2 with y in [0.1, 0.3).
			playerShip7.setPosX(-1.2f);
			playerShip7.setPosY(0.1f - (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(0).addShip(playerShip7);

			Ship enemy9 = new Ship(1, 1); // Player 1
			enemy9.setShipType(1);
			enemy9.setPosX(1.2f);
			enemy9.setPosY(0.1f + (0.2f * random.nextFloat()));
			mapLevel.getPlayers().get(1).addShip(enemy9);

			mapLevel.getIslands().get(0).setPosX(-1.7f);
			mapLevel.getIslands().get(0).setPosY(0.0f);
			// Islands 0 and 1 are continents at x -1.7 and 1.7, behind the two ships. Each holds
			// stone at a fixed 0.2 growth, with 0f as the last argument instead of a random value.
			mapLevel.getIslands().get(0).setContinent(true);
			mapLevel.getIslands().get(0).addResource(resources.get(1), 0.2f, 0f);
			// Building 0 is placed at setup: player 0 on island 0 here and player 1 on island 1
			// below. This needs the players list to be filled already, which the shared setup
			// above ensures.
			mapLevel.getIslands().get(0).buildBuilding(mapLevel.getPlayers().get(0), 0);
			// The two continents are rotated 180 degrees from each other (270 and 90), matching
			// their mirrored x positions.
			mapLevel.getIslands().get(0).setRotZ(270f);
			
			mapLevel.getIslands().get(1).setPosX(1.7f);
			mapLevel.getIslands().get(1).setPosY(0.0f);
			mapLevel.getIslands().get(1).setContinent(true);
			mapLevel.getIslands().get(1).addResource(resources.get(1), 0.2f, 0f);
			mapLevel.getIslands().get(1).buildBuilding(mapLevel.getPlayers().get(1), 0);
			mapLevel.getIslands().get(1).setRotZ(90f);
			
			mapLevel.getIslands().get(2).setPosX(-0.95f);
			mapLevel.getIslands().get(2).setPosY(0.82f);
			mapLevel.getIslands().get(3).setPosX(0.2f);
			mapLevel.getIslands().get(3).setPosY(0.8f);
			mapLevel.getIslands().get(4).setPosX(0.95f);
			mapLevel.getIslands().get(4).setPosY(0.72f);
			mapLevel.getIslands().get(5).setPosX(-0.8f);
			mapLevel.getIslands().get(5).setPosY(0.02f);
			mapLevel.getIslands().get(6).setPosX(-0.02f);
			mapLevel.getIslands().get(6).setPosY(-0.05f);
			mapLevel.getIslands().get(7).setPosX(0.8f);
			mapLevel.getIslands().get(7).setPosY(-0.02f);
			mapLevel.getIslands().get(8).setPosX(-1.02f);
			mapLevel.getIslands().get(8).setPosY(-0.86f);
			mapLevel.getIslands().get(9).setPosX(0.08f);
			mapLevel.getIslands().get(9).setPosY(-0.81f);
			mapLevel.getIslands().get(10).setPosX(1.03f);
			mapLevel.getIslands().get(10).setPosY(-0.83f);

			// Islands 2-10 get basic resources
			ArrayList<Island> islands70 = new ArrayList<Island>();
			// Islands 2-10 form a three-by-three grid between the continents and are the only ones
			// given random basic resources; the continents are left out, so the distribution does
			// not change them.
			for(int i = 2; i < 11; i++)
				islands70.add(mapLevel.getIslands().get(i));
			randomResourceDistribution(basicResources, islands70);
			break;
		}
	}
}
