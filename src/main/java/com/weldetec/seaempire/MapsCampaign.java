/*
 * Defines the campaign for the game: twelve levels are registered with their objectives, and each
 * one can be filled with its starting state on demand. initMaps only records each level's name,
 * key, id, sizes and win conditions. generateLevel(id) then takes the level at that position in
 * the inherited maps list and fills it in a fixed order: cargo types, blank islands, players, and
 * cleared messages. After that, a switch on the id sets money, ships, island positions, resources
 * and buildings. addSpecialPlayer adds an extra "Pirate" player behind the regular ones, and some
 * levels index it directly by position.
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
 * Campaign variant of Maps: it supplies the inherited hooks initMaps and generateLevel, and works
 * through the inherited context and maps fields.
 */
public class MapsCampaign extends Maps {
	/**
	 * Passes both arguments unchanged to Maps; this class keeps no state of its own.
	 */
	public MapsCampaign(Context context, SharedPreferences preferences) {
		super(context, preferences);
	}
	
	/**
	 * Appends a special player after the regular ones. The cases that call it rely on where it
	 * lands: with getPlayersCount regular players already in the list, it gets exactly that index.
	 * For example, in level 10 there are three regular players, so the pirate is index 3, and
	 * island 19 is then built with getPlayers().get(3).
	 */
	private void addSpecialPlayer(ArrayList<Player> players, ArrayList<Cargo> cargos, int money, int wood, int stone) {
		// Using players.size() as the id makes the new player's id equal to its list index once it
		// is added at the end. This only holds if it is called after the regular player loop in
		// generateLevel.
		Player pirates = new Player("Pirate", players.size());
		// Every cargo is registered at 0.0, the same way the regular players are set up. This
		// keeps resource ids 0 and 1 present before the counts below are added.
		for(int i = 0; i < cargos.size(); i++) {
			pirates.addResource(cargos.get(i), 0.0f);
		}
		pirates.setMoney(money);
		// Id 0 is the wood cargo and id 1 is the stone cargo in the list built by generateLevel,
		// so the wood and stone arguments land on those two resources.
		pirates.addResourceIdCount(0, wood);
		pirates.addResourceIdCount(1, stone);
		// Flagged after the resources are set, so the player is fully stocked before it joins the
		// list.
		pirates.setSpecialPlayer(true);
		players.add(pirates);
	}

	/**
	 * Rebuilds one level from scratch. Cargos, islands, players and messages are each cleared
	 * before being refilled, so calling this twice for the same id replaces the earlier state
	 * instead of adding to it. The switch then indexes islands and players directly, so each case
	 * assumes the level was registered with at least as many islands and regular players as it
	 * touches.
	 */
	@Override
	protected void generateLevel(int id) {
		// Created without a seed, so the random resource values and the few random ship positions
		// change on every call.
		Random generator = new Random();
		// The level is looked up by list position. The id passed in therefore has to match where
		// initMaps placed that level.
		MapLevel level = maps.get(id);
		
		//Cargos
		ArrayList<Cargo> cargoList = new ArrayList<Cargo>();
		// Each cargo's third constructor argument equals its index in this list (0 to 5). The
		// cases rely on this when they use cargoList.get(n) and addResourceIdCount(n, ...) for the
		// same resource.
		cargoList.add(new Cargo(context.getString(R.string.resources_wood), R.drawable.stock_wood, 0, 2, 2));
		cargoList.add(new Cargo(context.getString(R.string.resources_stone), R.drawable.stock_stones, 1, 3, 3));
		cargoList.add(new Cargo(context.getString(R.string.resources_iron), R.drawable.stock_iron, 2, 4, 4));
		cargoList.add(new Cargo(context.getString(R.string.resources_steel), R.drawable.stock_ingots, 3, 12, 12));
		cargoList.add(new Cargo(context.getString(R.string.resources_gold), R.drawable.stock_gold, 4, 10, 10));
		// Index 5 has no string resource name and zero for both numeric values. In the code shown,
		// only the jail island in level 8 uses it.
		cargoList.add(new Cargo("", R.drawable.stock_daughter, 5, 0, 0));
		// The level keeps its own list object; its contents are swapped in rather than the list
		// being replaced.
		level.getCargos().clear();
		level.getCargos().addAll(cargoList);
		
		//Islands
		level.getIslands().clear();
		// Island ids run from 0 to getIslandsCount() - 1, which matches the get(n) indices used in
		// the switch below.
		for(int i = 0; i < level.getIslandsCount(); i++) {
			Island island = new Island(i);
			level.getIslands().add(island);
		}
		
		level.getPlayers().clear();
		// Regular players are created first, with their index as id. Any special player is
		// appended later by addSpecialPlayer, so it always sits after these.
		for(int i = 0; i < level.getPlayersCount(); i++) {
			Player player = new Player("Player " + i, i);
			// Each player is given all six cargos at 0.0 before any counts are added, in the same
			// order as cargoList.
			for(int j = 0; j < cargoList.size(); j++) {
				player.addResource(cargoList.get(j), 0.0f);
			}
			level.getPlayers().add(player);
		}
		
		// Levels with no starting message (every case except 3 and 7) end with an empty message
		// list.
		level.getMessages().clear();
		
		//Generate the levels
		switch(id) {
			// Level 0 has a single player and four islands. Island 0 is the player's continent and
			// starts with one of their buildings. Islands 1 to 3 are neutral stone islands.
			case 0: //ningun rival
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				
				//Barco inicial 
				Ship ship0 = new Ship(0, 0);
				ship0.setShipType(1);
				ship0.setPosX(-0.5f);
				ship0.setPosY(-0.8f);
				level.getPlayers().get(0).addShip(ship0);
				
				//Isla jugador 0 juliana continental
				level.getIslands().get(0).setPosX(-0.5f);
				level.getIslands().get(0).setPosY(-1.2f);
				level.getIslands().get(0).setContinent(true);
				// A fixed value of 0.2 with an amount of 0.0. Unlike the neutral islands, the
				// player's home island gets no random part.
				level.getIslands().get(0).addResource(cargoList.get(0), 0.2f, 0.0f); //espacios continente
				// Slot 0 is built for player 0, so the level starts with one building owned by the
				// player.
				level.getIslands().get(0).buildBuilding(level.getPlayers().get(0), 0);
				level.getIslands().get(0).setRotZ(0.0f);
				level.getIslands().get(0).setIslandName("Juliana"); //nombre isla
				
				//Isla neutral con piedra
				level.getIslands().get(1).setPosX(-0.1f);
				level.getIslands().get(1).setPosY(-0.4f);
				// Random range example: nextFloat() is in [0, 1), so dividing by 10 gives [0, 0.1)
				// and the second value ends up in [0.17, 0.27). nextInt(50)+50 gives a starting
				// amount between 50 and 99.
				level.getIslands().get(1).addResource(cargoList.get(1), 0.17f + generator.nextFloat() / 10, generator.nextInt(50)+50);
				level.getIslands().get(1).setMaxResourceCapacity(200);
				
				//Isla neutral con piedra
				level.getIslands().get(2).setPosX(0.4f);
				level.getIslands().get(2).setPosY(-0.75f);
				level.getIslands().get(2).addResource(cargoList.get(1), 0.17f + generator.nextFloat() / 10, generator.nextInt(50)+50);
				level.getIslands().get(2).setMaxResourceCapacity(200);
				
				//Isla neutral con piedra
				level.getIslands().get(3).setPosX(0.6f);
				level.getIslands().get(3).setPosY(0.8f);
				// The same pattern with a higher base gives [0.45, 0.55). This island also gets
				// capacity 500 and its storehouse disabled, a combination that recurs in later
				// levels on islands marked as upgradable.
				level.getIslands().get(3).addResource(cargoList.get(1), 0.45f + generator.nextFloat() / 10, generator.nextInt(50)+50);
				level.getIslands().get(3).setMaxResourceCapacity(500);
				level.getIslands().get(3).setBuildingStorehouseEnable(false);
			break;
			// Level 5 has two regular players and no special player. Island 0 is player 1's
			// continent, island 13 is an unowned continent, and the islands between them are
			// neutral.
			case 5:
				//Capitales iniciales para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				// Both players start with the same funds here, unlike most later levels, where
				// player 1 starts with more money.
				level.getPlayers().get(1).setMoney(200);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				//Barcos iniciales 
				Ship ship0_5 = new Ship(0, 0);
				ship0_5.setShipType(2);
				ship0_5.setPosX(2.0f);
				ship0_5.setPosY(-0.3f);
				level.getPlayers().get(0).addShip(ship0_5);
				// Player 1's ship starts at the opposite side of the map from player 0's, mirrored
				// in both x and y.
				Ship ship1_5 = new Ship(1, 1);
				ship1_5.setShipType(2);
				ship1_5.setPosX(-1.9f);
				ship1_5.setPosY(0.3f);
				level.getPlayers().get(1).addShip(ship1_5);
				
				//Isla pajaro continental, rival izquierda
				level.getIslands().get(0).setPosX(-2.0f);
				level.getIslands().get(0).setPosY(1.2f);
				level.getIslands().get(0).setContinent(true);
				level.getIslands().get(0).setIslandName("Pajaro"); //nombre isla
				// The building is placed before the resource is added. In level 0 the order is
				// reversed, so the code does not depend on which comes first.
				level.getIslands().get(0).buildBuilding(level.getPlayers().get(1), 0);
				level.getIslands().get(0).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 10, 50.0f); //espacios continente
				// A rotation of 180 is used for the continents on the left side. The continent on
				// the right side uses 0.
				level.getIslands().get(0).setRotZ(180.0f);
				//Isla neutral con madera
				level.getIslands().get(1).setPosX(-2.4f);
				level.getIslands().get(1).setPosY(0.3f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(2).setPosX(-1.8f);
				level.getIslands().get(2).setPosY(-0.2f);
				level.getIslands().get(2).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(3).setPosX(-2.1f);
				level.getIslands().get(3).setPosY(-0.96f);
				level.getIslands().get(3).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(4).setPosX(-1.02f);
				level.getIslands().get(4).setPosY(0.81f);
				level.getIslands().get(4).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(5).setPosX(-0.98f);
				level.getIslands().get(5).setPosY(-0.91f);
				level.getIslands().get(5).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				level.getIslands().get(6).setPosX(-0.2f);
				level.getIslands().get(6).setPosY(0.0f);
				// Islands 6 and 7 hold iron and stone, with a value in [0.5, 0.6) and a starting
				// amount of nextInt(50)+100, which is between 100 and 149. Both get capacity 500
				// and their storehouse disabled.
				level.getIslands().get(6).addResource(cargoList.get(2), 0.5f + generator.nextFloat() / 10, generator.nextInt(50)+100);
				level.getIslands().get(6).setMaxResourceCapacity(500);
				level.getIslands().get(6).setBuildingStorehouseEnable(false);
				level.getIslands().get(7).setPosX(0.05f);
				level.getIslands().get(7).setPosY(-0.61f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.5f + generator.nextFloat() / 10, generator.nextInt(50)+100);
				level.getIslands().get(7).setMaxResourceCapacity(500);
				level.getIslands().get(7).setBuildingStorehouseEnable(false);
				//Isla neutral con madera
				level.getIslands().get(8).setPosX(0.21f);
				level.getIslands().get(8).setPosY(0.75f);
				level.getIslands().get(8).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(9).setPosX(0.8f);
				level.getIslands().get(9).setPosY(-0.02f);
				level.getIslands().get(9).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(10).setPosX(1.2f);
				level.getIslands().get(10).setPosY(-0.9f);
				level.getIslands().get(10).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(11).setPosX(1.62f);
				level.getIslands().get(11).setPosY(0.62f);
				level.getIslands().get(11).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral con madera
				level.getIslands().get(12).setPosX(2.3f);
				level.getIslands().get(12).setPosY(-0.2f);
				level.getIslands().get(12).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				//Isla neutral toron continental
				level.getIslands().get(13).setPosX(2.2f);
				level.getIslands().get(13).setPosY(-1.2f);
				// Made a continent and named, but no building is placed, so it starts unowned.
				level.getIslands().get(13).setContinent(true);
				level.getIslands().get(13).setIslandName("Toron"); //nombre isla
				level.getIslands().get(13).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 10, 50.0f); //espacios continente
				level.getIslands().get(13).setRotZ(0.0f);
			break;
			
			// Level 10 has three regular players (0 to 2) and the special player at index 3.
			// Player 2 owns a fully built continent at the top left, and player 3 owns an island
			// far to the right.
			case 10: //isla Emperia continental izquierda
				//Capitales iniciales para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				// Player 1 starts with much more money and material than player 0, including 105
				// steel (cargo id 3).
				level.getPlayers().get(1).setMoney(1050);
				level.getPlayers().get(1).addResourceIdCount(0, 800); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 900); //piedra
				// Adds zero iron, which leaves player 1's iron at the 0.0 set during player
				// creation.
				level.getPlayers().get(1).addResourceIdCount(2, 0); //hierro
				level.getPlayers().get(1).addResourceIdCount(3, 105); //acero
				level.getPlayers().get(2).setMoney(500);
				level.getPlayers().get(2).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(2).addResourceIdCount(1, 200); //piedra
				// Called after all three regular players already exist, so the pirate gets index
				// 3.
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				//Barcos iniciales 
				Ship ship0_10 = new Ship(0, 0);
				ship0_10.setShipType(2);
				ship0_10.setPosX(-1.5f);
				ship0_10.setPosY(-1.2f);
				level.getPlayers().get(0).addShip(ship0_10);
				// The ship numbers and owners do not run in the same order: ship 1 belongs to
				// player 2 and ship 2 to player 1. The second constructor argument matches the
				// player it is added to.
				Ship ship1_10 = new Ship(1, 2);
				ship1_10.setShipType(1);
				ship1_10.setPosX(-1.5f);
				ship1_10.setPosY(2.5f);
				level.getPlayers().get(2).addShip(ship1_10);
				Ship ship2_10 = new Ship(2, 1);
				ship2_10.setShipType(2);
				ship2_10.setPosX(1.4f);
				ship2_10.setPosY(-2.5f);
				level.getPlayers().get(1).addShip(ship2_10);
				//Isla Emperia continental, rival izquierda
				level.getIslands().get(0).setPosX(-2.12f);
				level.getIslands().get(0).setPosY(2.69f);
				// nextInt(50) has no offset here, so the starting amount can be anywhere from 0 to
				// 49, including zero.
				level.getIslands().get(0).addResource(cargoList.get(2), 0.06f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(0).setContinent(true);
				// Builds slots 0 to 5 for player 2 on its continent. The other islands in this
				// level get three slots at most.
				for(int i = 0; i < 6; i++)
					level.getIslands().get(0).buildBuilding(level.getPlayers().get(2), i);
				level.getIslands().get(0).setIslandName("Emperia"); //nombre isla
				level.getIslands().get(0).setRotZ(180.0f);
				//Isla con madera
				level.getIslands().get(1).setPosX(-1.01f);
				level.getIslands().get(1).setPosY(2.31f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.08f + generator.nextFloat() / 10, generator.nextInt(50));
				// Player 2 also gets slots 0 and 5 on the nearby wood island, and slot 0 on island
				// 2.
				level.getIslands().get(1).buildBuilding(level.getPlayers().get(2), 0);
				level.getIslands().get(1).buildBuilding(level.getPlayers().get(2), 5);
				//Isla con piedra
				level.getIslands().get(2).setPosX(0.28f);
				level.getIslands().get(2).setPosY(2.6f);
				level.getIslands().get(2).addResource(cargoList.get(1), 0.1f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(2).buildBuilding(level.getPlayers().get(2), 0);
				//Isla madera se puede subir
				level.getIslands().get(3).setPosX(-0.42f);
				level.getIslands().get(3).setPosY(-0.4f);
				// The three central islands 3 to 5 use a base of 0.32, giving [0.32, 0.42),
				// together with capacity 500 and no storehouse.
				level.getIslands().get(3).addResource(cargoList.get(0), 0.32f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(3).setMaxResourceCapacity(500);
				level.getIslands().get(3).setBuildingStorehouseEnable(false);
				//Isla piedra se puede subir
				level.getIslands().get(4).setPosX(-0.02f);
				level.getIslands().get(4).setPosY(0.0f);
				level.getIslands().get(4).addResource(cargoList.get(1), 0.32f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(4).setMaxResourceCapacity(500);
				level.getIslands().get(4).setBuildingStorehouseEnable(false);
				//Isla hierro se puede subir
				level.getIslands().get(5).setPosX(0.45f);
				level.getIslands().get(5).setPosY(0.38f);
				level.getIslands().get(5).addResource(cargoList.get(2), 0.32f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(5).setMaxResourceCapacity(500);
				level.getIslands().get(5).setBuildingStorehouseEnable(false);
				//Isla con madera
				level.getIslands().get(6).setPosX(-2.02f);
				level.getIslands().get(6).setPosY(1.18f);
				level.getIslands().get(6).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(7).setPosX(-0.95f);
				level.getIslands().get(7).setPosY(0.78f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(8).setPosX(-1.8f);
				level.getIslands().get(8).setPosY(-0.82f);
				level.getIslands().get(8).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(9).setPosX(-0.58f);
				level.getIslands().get(9).setPosY(-1.81f);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(10).setPosX(0.2f);
				level.getIslands().get(10).setPosY(1.63f);
				level.getIslands().get(10).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(11).setPosX(1.42f);
				level.getIslands().get(11).setPosY(1.2f);
				level.getIslands().get(11).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(12).setPosX(1.4f);
				level.getIslands().get(12).setPosY(0.01f);
				level.getIslands().get(12).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(13).setPosX(2.21f);
				level.getIslands().get(13).setPosY(0.48f);
				level.getIslands().get(13).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(14).setPosX(0.6f);
				level.getIslands().get(14).setPosY(-0.8f);
				level.getIslands().get(14).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(15).setPosX(2.04f);
				level.getIslands().get(15).setPosY(2.21f);
				level.getIslands().get(15).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(16).setPosX(1.5f);
				level.getIslands().get(16).setPosY(-1.45f);
				level.getIslands().get(16).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(17).setPosX(0.85f);
				level.getIslands().get(17).setPosY(-1.92f);
				level.getIslands().get(17).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(18).setPosX(1.91f);
				level.getIslands().get(18).setPosY(-2.12f);
				level.getIslands().get(18).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla enemigo rival derecha
				level.getIslands().get(19).setPosX(4.0f);
				level.getIslands().get(19).setPosY(2.0f);
				level.getIslands().get(19).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				// Player 3 is the special player added above, so this island starts with three of
				// the pirate's buildings.
				for(int i = 0; i < 3; i++)
					level.getIslands().get(19).buildBuilding(level.getPlayers().get(3), i);
			break;
			
			// Level 11 has the same player layout as level 10, but with 25 islands. It includes
			// three pirate islands holding gold and a far-right island owned by the special
			// player.
			case 11: //isla navaja izquierda
				//Capitales iniciales para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(500);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(2).setMoney(500);
				level.getPlayers().get(2).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(2).addResourceIdCount(1, 200); //piedra
				// The special player gets 300 money here instead of the 500 used in most levels.
				addSpecialPlayer(level.getPlayers(), cargoList, 300, 500, 400);
				//Barcos iniciales 
				Ship ship0_11 = new Ship(0, 0);
				ship0_11.setShipType(2);
				ship0_11.setPosX(-2.5f);
				ship0_11.setPosY(-2.2f);
				level.getPlayers().get(0).addShip(ship0_11);
				// Player 1 starts with two ships (ships 1 and 2), and so does player 2 (ships 3
				// and 4). Player 0 has one.
				Ship ship1_11 = new Ship(1, 1);
				ship1_11.setShipType(2);
				ship1_11.setPosX(1.4f);
				ship1_11.setPosY(-2.6f);
				level.getPlayers().get(1).addShip(ship1_11);
				Ship ship2_11 = new Ship(2, 1);
				ship2_11.setShipType(2);
				ship2_11.setPosX(2.1f);
				ship2_11.setPosY(-2.4f);
				level.getPlayers().get(1).addShip(ship2_11);
				Ship ship3_11 = new Ship(3, 2);
				ship3_11.setShipType(2);
				ship3_11.setPosX(-2.2f);
				ship3_11.setPosY(2.75f);
				level.getPlayers().get(2).addShip(ship3_11);
				Ship ship4_11 = new Ship(4, 2);
				ship4_11.setShipType(2);
				ship4_11.setPosX(-1.3f);
				ship4_11.setPosY(2.75f);
				level.getPlayers().get(2).addShip(ship4_11);
				//Isla con piedra
				level.getIslands().get(0).setPosX(-1.82f);
				level.getIslands().get(0).setPosY(2.8f);
				level.getIslands().get(0).addResource(cargoList.get(1), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(0).buildBuilding(level.getPlayers().get(2), 0);
				//Isla con madera
				level.getIslands().get(1).setPosX(-2.04f);
				level.getIslands().get(1).setPosY(2.15f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(2).setPosX(-1.42f);
				level.getIslands().get(2).setPosY(2.01f);
				level.getIslands().get(2).addResource(cargoList.get(2), 0.09f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera	se puede subir
				level.getIslands().get(3).setPosX(-0.82f);
				level.getIslands().get(3).setPosY(0.4f);
				// Dividing by 5 instead of 10 widens the random part to [0, 0.2), so these three
				// islands get a value in [0.2, 0.4).
				level.getIslands().get(3).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 5, generator.nextInt(50));
				level.getIslands().get(3).setMaxResourceCapacity(500);
				level.getIslands().get(3).setBuildingStorehouseEnable(false);
				//Isla con hierro	se puede subir
				level.getIslands().get(4).setPosX(-0.05f);
				level.getIslands().get(4).setPosY(0.1f);
				level.getIslands().get(4).addResource(cargoList.get(2), 0.2f + generator.nextFloat() / 5, generator.nextInt(50));
				level.getIslands().get(4).setMaxResourceCapacity(500);
				level.getIslands().get(4).setBuildingStorehouseEnable(false);
				//Isla con piedra	se puede subir
				level.getIslands().get(5).setPosX(-0.52f);
				level.getIslands().get(5).setPosY(-0.28f);
				level.getIslands().get(5).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 5, generator.nextInt(50));
				level.getIslands().get(5).setMaxResourceCapacity(500);
				level.getIslands().get(5).setBuildingStorehouseEnable(false);
				//Isla con hierro
				level.getIslands().get(6).setPosX(1.68f);
				level.getIslands().get(6).setPosY(-1.8f);
				level.getIslands().get(6).addResource(cargoList.get(2), 0.09f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(7).setPosX(1.12f);
				level.getIslands().get(7).setPosY(-2.18f);
				level.getIslands().get(7).addResource(cargoList.get(0), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla enemigo rival derecha
				level.getIslands().get(8).setPosX(1.8f);
				level.getIslands().get(8).setPosY(-2.6f);
				level.getIslands().get(8).addResource(cargoList.get(1), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				// Player 1's base island, with slot 0 built.
				level.getIslands().get(8).buildBuilding(level.getPlayers().get(1), 0);
				//Isla con piedra
				level.getIslands().get(9).setPosX(-2.08f);
				level.getIslands().get(9).setPosY(-1.81f);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				// Named, but not set as a continent, unlike the other named islands in the
				// campaign.
				level.getIslands().get(9).setIslandName("Navaja"); //nombre isla
				//Isla con madera
				level.getIslands().get(10).setPosX(-1.8f);
				level.getIslands().get(10).setPosY(0.83f);
				level.getIslands().get(10).addResource(cargoList.get(0), 0.14f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(11).setPosX(-2.42f);
				level.getIslands().get(11).setPosY(0.02f);
				level.getIslands().get(11).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(12).setPosX(-1.4f);
				level.getIslands().get(12).setPosY(-0.21f);
				level.getIslands().get(12).addResource(cargoList.get(2), 0.1f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(13).setPosX(-1.01f);
				level.getIslands().get(13).setPosY(-1.38f);
				level.getIslands().get(13).addResource(cargoList.get(0), 0.14f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(14).setPosX(0.06f);
				level.getIslands().get(14).setPosY(2.21f);
				level.getIslands().get(14).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(15).setPosX(-0.24f);
				level.getIslands().get(15).setPosY(1.01f);
				level.getIslands().get(15).addResource(cargoList.get(2), 0.1f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con madera
				level.getIslands().get(16).setPosX(0.8f);
				level.getIslands().get(16).setPosY(0.56f);
				level.getIslands().get(16).addResource(cargoList.get(0), 0.14f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(17).setPosX(1.95f);
				level.getIslands().get(17).setPosY(0.092f);
				level.getIslands().get(17).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(18).setPosX(0.58f);
				level.getIslands().get(18).setPosY(-0.52f);
				level.getIslands().get(18).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con hierro
				level.getIslands().get(19).setPosX(2.05f);
				level.getIslands().get(19).setPosY(-0.92f);
				level.getIslands().get(19).addResource(cargoList.get(2), 0.1f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla con piedra
				level.getIslands().get(20).setPosX(0.21f);
				level.getIslands().get(20).setPosY(-1.32f);
				level.getIslands().get(20).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(50));
				//Isla saqueo premio
				level.getIslands().get(21).setPosX(1.41f);
				level.getIslands().get(21).setPosY(2.12f);
				// Gold is cargo index 4. A value of 0.0 with an amount of 300 gives a fixed amount
				// and no random part, on an island flagged as a pirate island with its storehouse
				// disabled.
				level.getIslands().get(21).addResource(cargoList.get(4), 0.0f, 300.0f);
				level.getIslands().get(21).setPirateIsland(true);
				level.getIslands().get(21).setBuildingStorehouseEnable(false);
				//Isla saqueo premio
				level.getIslands().get(22).setPosX(2.31f);
				level.getIslands().get(22).setPosY(2.02f);
				level.getIslands().get(22).addResource(cargoList.get(4), 0.0f, 300.0f);
				level.getIslands().get(22).setPirateIsland(true);
				level.getIslands().get(22).setBuildingStorehouseEnable(false);
				//Isla saqueo premio
				level.getIslands().get(23).setPosX(2.11f);
				level.getIslands().get(23).setPosY(1.22f);
				level.getIslands().get(23).addResource(cargoList.get(4), 0.0f, 300.0f);
				level.getIslands().get(23).setPirateIsland(true);
				level.getIslands().get(23).setBuildingStorehouseEnable(false);
				//Isla enemigo rival derecha
				level.getIslands().get(24).setPosX(3.5f);
				level.getIslands().get(24).setPosY(2.0f);
				level.getIslands().get(24).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				for(int i = 0; i < 3; i++)
					level.getIslands().get(24).buildBuilding(level.getPlayers().get(3), i);
			break;
			
			// Level 1 has one player and seven islands. Islands 0 and 1 are fixed starting islands
			// with no stock, and the rest have fixed amounts and random values.
			case 1:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(300);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				
				//Barco inicial 
				Ship ship0_1 = new Ship(0, 0);
				ship0_1.setShipType(1);
				ship0_1.setPosX(0.01f);
				// 0.2 times nextFloat() is in [0, 0.2), so the starting y lies in (-0.9, -0.7].
				ship0_1.setPosY(-0.7f - 0.2f*generator.nextFloat());
				level.getPlayers().get(0).addShip(ship0_1);
				
				//Isla madera inicial pero se puede subir la madera
				level.getIslands().get(0).setPosX(-0.5f);
				level.getIslands().get(0).setPosY(-0.8f);
				// An amount of 0.0 and no random part, so both starting islands begin empty. No
				// building is placed here.
				level.getIslands().get(0).addResource(cargoList.get(0), 0.2f, 0.0f);
				
				//Isla piedra inicial pero se puede subir la piedra
				level.getIslands().get(1).setPosX(0.3f);
				level.getIslands().get(1).setPosY(-0.6f);
				level.getIslands().get(1).addResource(cargoList.get(1), 0.22f, 0.0f);
				
				//Isla con piedra
				level.getIslands().get(2).setPosX(-0.4f);
				level.getIslands().get(2).setPosY(0.15f);
				// Unlike most levels, the amounts in this level are fixed (20, 32, 54, 43) and
				// only the second value is random.
				level.getIslands().get(2).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, 20.0f);
				
				//Isla con madera
				level.getIslands().get(3).setPosX(0.4f);
				level.getIslands().get(3).setPosY(0.05f);
				level.getIslands().get(3).addResource(cargoList.get(0), 0.22f + generator.nextFloat() / 10, 32.0f);
				
				//Isla con hierro
				level.getIslands().get(4).setPosX(-0.75f);
				level.getIslands().get(4).setPosY(0.80f);
				level.getIslands().get(4).addResource(cargoList.get(2), 0.17f + generator.nextFloat() / 10, 54.0f);
				
				//Isla con madera
				level.getIslands().get(5).setPosX(0.05f);
				level.getIslands().get(5).setPosY(0.77f);
				level.getIslands().get(5).addResource(cargoList.get(0), 0.22f + generator.nextFloat() / 10, 32.0f);
				
				//Isla con hierro
				level.getIslands().get(6).setPosX(0.78f);
				level.getIslands().get(6).setPosY(0.82f);
				level.getIslands().get(6).addResource(cargoList.get(2), 0.17f + generator.nextFloat() / 10, 43.0f);
			break;
			// Level 2 has one regular player, so the special player becomes index 1. That index
			// owns island 9.
			case 2:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				// The special player is appended before any ship or island is set up, so
				// getPlayers().get(1) below refers to it.
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				
				//Barco inicial 
				Ship ship0_2 = new Ship(0, 0);
				ship0_2.setShipType(2);
				ship0_2.setPosX(-0.3f);
				ship0_2.setPosY(-0.65f);
				level.getPlayers().get(0).addShip(ship0_2);
				
				//Isla con piedra ni puerto ni botonera
				level.getIslands().get(0).setPosX(-0.5f);
				level.getIslands().get(0).setPosY(-1.0f);
				// nextInt(10) gives starting amounts of only 0 to 9 on the neutral islands in this
				// level. The special player's island uses nextInt(50).
				level.getIslands().get(0).addResource(cargoList.get(1), 0.17f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(1).setPosX(-0.8f);
				level.getIslands().get(1).setPosY(-0.3f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.15f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con hierro ni puerto ni botonera
				level.getIslands().get(2).setPosX(0.01f);
				level.getIslands().get(2).setPosY(-0.35f);
				level.getIslands().get(2).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera
				level.getIslands().get(3).setPosX(0.8f);
				level.getIslands().get(3).setPosY(-0.02f);
				level.getIslands().get(3).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con piedra ni puerto ni botonera
				level.getIslands().get(4).setPosX(-0.4f);
				level.getIslands().get(4).setPosY(0.4f);
				level.getIslands().get(4).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con hierro ni puerto ni botonera
				level.getIslands().get(5).setPosX(-0.9f);
				level.getIslands().get(5).setPosY(0.9f);
				level.getIslands().get(5).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(6).setPosX(-0.28f);
				level.getIslands().get(6).setPosY(1.1f);
				level.getIslands().get(6).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con piedra ni puerto ni botonera
				level.getIslands().get(7).setPosX(0.32f);
				level.getIslands().get(7).setPosY(0.7f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(8).setPosX(0.95f);
				level.getIslands().get(8).setPosY(1.1f);
				level.getIslands().get(8).addResource(cargoList.get(0), 0.14f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla rival con 3 edificios y madera
				level.getIslands().get(9).setPosX(1.95f);
				level.getIslands().get(9).setPosY(1.8f);
				level.getIslands().get(9).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				// Three slots (0 to 2) are built for index 1, which is the special player in this
				// level.
				for(int i = 0; i < 3; i++)
					level.getIslands().get(9).buildBuilding(level.getPlayers().get(1), i);
			break;
			// Level 3 has two regular players and the special player at index 2. It starts with a
			// message.
			case 3:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(300);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				
				//Barco inicial 
				Ship ship0_3 = new Ship(0, 0);
				ship0_3.setShipType(2);
				ship0_3.setPosX(1.4f);
				// Both ships get a y value in (-0.1, 0.1], with separate random draws.
				ship0_3.setPosY(0.1f - 0.2f*generator.nextFloat());
				level.getPlayers().get(0).addShip(ship0_3);
				
				Ship ship1_3 = new Ship(1, 1);
				ship1_3.setShipType(2);
				ship1_3.setPosX(-1.7f);
				ship1_3.setPosY(0.1f - 0.2f*generator.nextFloat());
				level.getPlayers().get(1).addShip(ship1_3);
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(0).setPosX(-1.6f);
				level.getIslands().get(0).setPosY(0.4f);
				level.getIslands().get(0).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, 50.0f);
				
				//Isla enemigo con puerto y botonera
				level.getIslands().get(1).setPosX(-1.55f);
				level.getIslands().get(1).setPosY(-0.45f);
				// Player 1's base island starts with slot 0 built, before its stone resource is
				// added.
				level.getIslands().get(1).buildBuilding(level.getPlayers().get(1), 0);
				level.getIslands().get(1).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con hierro
				level.getIslands().get(2).setPosX(-0.8f);
				level.getIslands().get(2).setPosY(0.8f);
				// A base of 0.4 gives [0.4, 0.5) for the two iron islands 2 and 3. Both get
				// capacity 500 and their storehouse disabled.
				level.getIslands().get(2).addResource(cargoList.get(2), 0.4f + generator.nextFloat() / 10, 50.0f);
				level.getIslands().get(2).setBuildingStorehouseEnable(false);
				level.getIslands().get(2).setMaxResourceCapacity(500);
				
				//Isla con hierro
				level.getIslands().get(3).setPosX(-0.75f);
				level.getIslands().get(3).setPosY(0.05f);
				level.getIslands().get(3).addResource(cargoList.get(2), 0.4f + generator.nextFloat() / 10, 50.0f);
				level.getIslands().get(3).setBuildingStorehouseEnable(false);
				level.getIslands().get(3).setMaxResourceCapacity(500);
				
				//Isla con piedra
				level.getIslands().get(4).setPosX(-0.87f);
				level.getIslands().get(4).setPosY(-0.85f);
				level.getIslands().get(4).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con madera
				level.getIslands().get(5).setPosX(-0.02f);
				level.getIslands().get(5).setPosY(0.95f);
				level.getIslands().get(5).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra
				level.getIslands().get(6).setPosX(0.07f);
				level.getIslands().get(6).setPosY(0.05f);
				level.getIslands().get(6).addResource(cargoList.get(1), 0.19f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra
				level.getIslands().get(7).setPosX(-0.2f);
				level.getIslands().get(7).setPosY(-0.72f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.5f + generator.nextFloat() / 10, 50.0f);
				level.getIslands().get(7).setBuildingStorehouseEnable(false);
				level.getIslands().get(7).setMaxResourceCapacity(500);
				
				//Isla con madera
				level.getIslands().get(8).setPosX(0.72f);
				level.getIslands().get(8).setPosY(0.82f);
				level.getIslands().get(8).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra
				level.getIslands().get(9).setPosX(0.96f);
				level.getIslands().get(9).setPosY(-0.02f);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.19f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con hierro
				level.getIslands().get(10).setPosX(0.75f);
				level.getIslands().get(10).setPosY(-0.82f);
				level.getIslands().get(10).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra
				level.getIslands().get(11).setPosX(1.46f);
				level.getIslands().get(11).setPosY(0.58f);
				level.getIslands().get(11).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con madera
				level.getIslands().get(12).setPosX(1.42f);
				level.getIslands().get(12).setPosY(-0.61f);
				level.getIslands().get(12).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, 50.0f);
				
				//Isla enemigo muchos edificios
				level.getIslands().get(13).setPosX(3.0f);
				level.getIslands().get(13).setPosY(3.0f);
				level.getIslands().get(13).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				// Index 2 is the special player, which starts with three buildings on the island
				// at (3.0, 3.0).
				for(int i = 0; i < 3; i++)
					level.getIslands().get(13).buildBuilding(level.getPlayers().get(2), i);
				
				//Mensaje inicial
				level.getMessages().add(new Message(context.getString(R.string.campaign4_msg1_headline), context.getString(R.string.campaign4_msg1_text), 2, 0));
			break;
			// Level 4 has two regular players and the special player at index 2. The special
			// player owns an island placed outside the others and three ships of type 5.
			case 4:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(200);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				// The special player gets 200 for each value here, lower than the 500/500/400 used
				// in most levels.
				addSpecialPlayer(level.getPlayers(), cargoList, 200, 200, 200);
				
				//Barco inicial 
				Ship ship0_4 = new Ship(0, 0);
				ship0_4.setShipType(1);
				ship0_4.setPosX(1.45f);
				ship0_4.setPosY(0.1f);
				level.getPlayers().get(0).addShip(ship0_4);
				
				//Barco inicial 
				Ship ship1_4 = new Ship(1, 1);
				ship1_4.setShipType(1);
				ship1_4.setPosX(-0.45f);
				ship1_4.setPosY(0.2f);
				level.getPlayers().get(1).addShip(ship1_4);
				
				//Isla con hierro ni puerto ni botonera
				level.getIslands().get(0).setPosX(-1.32f);
				level.getIslands().get(0).setPosY(0.91f);
				level.getIslands().get(0).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(1).setPosX(-1.3f);
				level.getIslands().get(1).setPosY(-0.29f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con puerto y botonera
				level.getIslands().get(2).setPosX(-0.95f);
				level.getIslands().get(2).setPosY(0.18f);
				level.getIslands().get(2).buildBuilding(level.getPlayers().get(1), 0);
				level.getIslands().get(2).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con hierro ni puerto ni botonera
				level.getIslands().get(3).setPosX(-0.71f);
				level.getIslands().get(3).setPosY(-0.82f);
				level.getIslands().get(3).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra ni puerto ni botonera
				level.getIslands().get(4).setPosX(-0.42f);
				level.getIslands().get(4).setPosY(0.81f);
				level.getIslands().get(4).addResource(cargoList.get(1), 0.18f + generator.nextFloat() / 10, 50.0f);
				
				//Isla que se puede subir hierro
				level.getIslands().get(5).setPosX(-0.19f);
				level.getIslands().get(5).setPosY(0.0f);
				// Here the storehouse and capacity are set before addResource, while most islands
				// set them afterwards. The shown code does not show whether the order matters.
				level.getIslands().get(5).setBuildingStorehouseEnable(false);
				level.getIslands().get(5).setMaxResourceCapacity(500);
				level.getIslands().get(5).addResource(cargoList.get(2), 0.5f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con hierro ni puerto ni botonera
				level.getIslands().get(6).setPosX(0.4f);
				level.getIslands().get(6).setPosY(0.62f);
				level.getIslands().get(6).addResource(cargoList.get(2), 0.13f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con piedra ni puerto ni botonera
				level.getIslands().get(7).setPosX(0.2f);
				level.getIslands().get(7).setPosY(-0.7f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con madera ni puerto ni botonera
				level.getIslands().get(8).setPosX(0.81f);
				level.getIslands().get(8).setPosY(-0.24f);
				level.getIslands().get(8).addResource(cargoList.get(0), 0.18f + generator.nextFloat() / 10, 50.0f);
				
				//Isla con puerto y botonera
				level.getIslands().get(9).setPosX(1.41f);
				level.getIslands().get(9).setPosY(0.43f);
				// Player 0's starting island, with slot 0 built, rotated 100.
				level.getIslands().get(9).buildBuilding(level.getPlayers().get(0), 0);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, 50.0f);
				level.getIslands().get(9).setRotZ(100.0f);
				
				//Isla con puerto y botonera fuera del mapa
				level.getIslands().get(10).setPosX(1.41f);
				// A y of -5.0 places this island beyond the others, which lie between about -0.8
				// and 0.9. Its only resource has a value of 0.01 and no stock, and it carries the
				// special player's building.
				level.getIslands().get(10).setPosY(-5.0f);
				level.getIslands().get(10).buildBuilding(level.getPlayers().get(2), 0);
				level.getIslands().get(10).addResource(cargoList.get(0), 0.01f, 0.0f);
				
				//Barcos piratas
				Ship ship2_4 = new Ship(2, 2);
				// Three ships of type 5 go to the special player (ships 2, 3 and 4). In initMaps,
				// this level is the one that calls set5ShipsToWin(3).
				ship2_4.setShipType(5);
				ship2_4.setPosX(1.7f);
				ship2_4.setPosY(0.31f);
				level.getPlayers().get(2).addShip(ship2_4);
				Ship ship3_4 = new Ship(3, 2);
				ship3_4.setShipType(5);
				ship3_4.setPosX(1.75f);
				ship3_4.setPosY(0.43f);
				level.getPlayers().get(2).addShip(ship3_4);
				Ship ship4_4 = new Ship(4, 2);
				ship4_4.setShipType(5);
				ship4_4.setPosX(1.7f);
				ship4_4.setPosY(0.55f);
				level.getPlayers().get(2).addShip(ship4_4);
			break;
			// Level 6 has two regular players and the special player at index 2, which owns the
			// island at (0, 3).
			case 6:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				// Player 1 starts with 800 money against player 0's 200. Their wood and stone are
				// equal.
				level.getPlayers().get(1).setMoney(800);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				
				//Barco inicial 
				Ship ship0_6 = new Ship(0, 0);
				ship0_6.setShipType(2);
				ship0_6.setPosX(1.05f);
				ship0_6.setPosY(0.5f);
				level.getPlayers().get(0).addShip(ship0_6);
				
				//Barco inicial 
				Ship ship1_6 = new Ship(1, 1);
				ship1_6.setShipType(2);
				ship1_6.setPosX(2.0f);
				ship1_6.setPosY(-0.6f);
				level.getPlayers().get(1).addShip(ship1_6);
				
				//Isla con madera
				level.getIslands().get(0).setPosX(-1.65f);
				level.getIslands().get(0).setPosY(1.02f);
				level.getIslands().get(0).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con hierro
				level.getIslands().get(1).setPosX(-1.8f);
				level.getIslands().get(1).setPosY(0.02f);
				level.getIslands().get(1).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera
				level.getIslands().get(2).setPosX(-1.41f);
				level.getIslands().get(2).setPosY(-0.82f);
				level.getIslands().get(2).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla hierro
				level.getIslands().get(3).setPosX(-1.98f);
				level.getIslands().get(3).setPosY(-1.62f);
				// Dividing by 20 narrows the random part to [0, 0.05), so this iron island gets a
				// value in [0.12, 0.17).
				level.getIslands().get(3).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con hierro
				level.getIslands().get(4).setPosX(-0.6f);
				level.getIslands().get(4).setPosY(1.3f);
				level.getIslands().get(4).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con piedra
				level.getIslands().get(5).setPosX(-0.79f);
				level.getIslands().get(5).setPosY(0.21f);
				level.getIslands().get(5).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con hierro
				level.getIslands().get(6).setPosX(-0.64f);
				level.getIslands().get(6).setPosY(-1.75f);
				level.getIslands().get(6).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con piedra
				level.getIslands().get(7).setPosX(0.17f);
				level.getIslands().get(7).setPosY(0.72f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con piedra que se puede subir
				level.getIslands().get(8).setPosX(0.02f);
				level.getIslands().get(8).setPosY(0.0f);
				level.getIslands().get(8).setMaxResourceCapacity(500);
				// The highest base in the campaign: a value in [0.6, 0.65), with capacity 500 and
				// no storehouse. The starting amount is still only 0 to 9.
				level.getIslands().get(8).addResource(cargoList.get(1), 0.6f + generator.nextFloat() / 20, generator.nextInt(10));
				level.getIslands().get(8).setBuildingStorehouseEnable(false);
				
				//Isla  con piedra
				level.getIslands().get(9).setPosX(-0.21f);
				level.getIslands().get(9).setPosY(-0.82f);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con hierro
				level.getIslands().get(10).setPosX(0.78f);
				level.getIslands().get(10).setPosY(1.52f);
				level.getIslands().get(10).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con piedra
				level.getIslands().get(11).setPosX(0.71f);
				level.getIslands().get(11).setPosY(-0.18f);
				level.getIslands().get(11).addResource(cargoList.get(1), 0.25f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con madera
				level.getIslands().get(12).setPosX(0.71f);
				level.getIslands().get(12).setPosY(-1.58f);
				level.getIslands().get(12).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con madera
				level.getIslands().get(13).setPosX(1.65f);
				level.getIslands().get(13).setPosY(0.52f);
				level.getIslands().get(13).addResource(cargoList.get(0), 0.2f + generator.nextFloat() / 10, generator.nextInt(10));
				
				//Isla con hierro
				level.getIslands().get(14).setPosX(1.72f);
				level.getIslands().get(14).setPosY(-0.97f);
				level.getIslands().get(14).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 20, generator.nextInt(10));
				
				//Isla con 3 edf
				level.getIslands().get(15).setPosX(0.0f);
				level.getIslands().get(15).setPosY(3.0f);
				level.getIslands().get(15).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				// Three slots for index 2, the special player.
				for(int i = 0; i < 3; i++)
					level.getIslands().get(15).buildBuilding(level.getPlayers().get(2), i);
			break;
			// Level 7 has two regular players and the special player at index 2. It adds a pirate
			// island holding gold and starts with a message.
			case 7:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(800);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				
				//Barco inicial 
				Ship ship0_7 = new Ship(0, 0);
				ship0_7.setShipType(2);
				// Each coordinate adds up to 0.2 from its own random draw. Player 0 starts with x
				// in [1.1, 1.3) and y in (-0.7, -0.5].
				ship0_7.setPosX(1.1f + 0.2f*generator.nextFloat());
				ship0_7.setPosY(-0.5f - 0.2f*generator.nextFloat());
				level.getPlayers().get(0).addShip(ship0_7);
				
				//Barco inicial 
				Ship ship1_7 = new Ship(1, 1);
				ship1_7.setShipType(2);
				ship1_7.setPosX(1.1f + 0.2f*generator.nextFloat());
				// Player 1 shares player 0's x range, but its y lies in [0.5, 0.7), on the
				// opposite side of the x axis.
				ship1_7.setPosY(0.5f + 0.2f*generator.nextFloat());
				level.getPlayers().get(1).addShip(ship1_7);
				
				//Isla con pirata rico
				level.getIslands().get(0).setPosX(-1.6f);
				level.getIslands().get(0).setPosY(1.1f);
				// 200 gold with a value of 0.0. In initMaps, this level's objective is
				// setPirateGoldToWin(200), the same amount.
				level.getIslands().get(0).addResource(cargoList.get(4), 0.0f, 200.0f);
				level.getIslands().get(0).setPirateIsland(true);
				level.getIslands().get(0).setBuildingStorehouseEnable(false);
				
				//Isla con madera
				level.getIslands().get(1).setPosX(-1.29f);
				level.getIslands().get(1).setPosY(0.16f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(2).setPosX(-1.38f);
				level.getIslands().get(2).setPosY(-0.98f);
				level.getIslands().get(2).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(3).setPosX(-0.58f);
				level.getIslands().get(3).setPosY(0.81f);
				level.getIslands().get(3).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla piedra
				level.getIslands().get(4).setPosX(-0.62f);
				level.getIslands().get(4).setPosY(-0.4f);
				level.getIslands().get(4).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla piedra grande
				level.getIslands().get(5).setPosX(0.18f);
				level.getIslands().get(5).setPosY(0.99f);
				level.getIslands().get(5).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla hierro
				level.getIslands().get(6).setPosX(0.0f);
				level.getIslands().get(6).setPosY(0.17f);
				level.getIslands().get(6).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla piedra grande
				level.getIslands().get(7).setPosX(0.37f);
				level.getIslands().get(7).setPosY(-0.82f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla hierro
				level.getIslands().get(8).setPosX(1.4f);
				level.getIslands().get(8).setPosY(0.97f);
				level.getIslands().get(8).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla madera
				level.getIslands().get(9).setPosX(1.02f);
				level.getIslands().get(9).setPosY(0.01f);
				level.getIslands().get(9).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla piedra
				level.getIslands().get(10).setPosX(1.43f);
				level.getIslands().get(10).setPosY(-1.17f);
				level.getIslands().get(10).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla 3 edf
				level.getIslands().get(11).setPosX(0.0f);
				level.getIslands().get(11).setPosY(3.0f);
				level.getIslands().get(11).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				for(int i = 0; i < 3; i++)
					level.getIslands().get(11).buildBuilding(level.getPlayers().get(2), i);
				
				//Mensaje inicial
				level.getMessages().add(new Message(context.getString(R.string.campaign8_msg1_headline), context.getString(R.string.campaign8_msg1_text), 3, 50));
			break;
			// Level 8 never calls addSpecialPlayer, so only players 0 and 1 exist, and no island
			// here references index 2.
			case 8:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(800);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				
				//Barco inicial 
				Ship ship0_8 = new Ship(0, 0);
				ship0_8.setShipType(2);
				ship0_8.setPosX(-1.2f);
				ship0_8.setPosY(2.05f);
				level.getPlayers().get(0).addShip(ship0_8);
				
				//Barco inicial 
				Ship ship1_8 = new Ship(1, 1);
				// Player 1's starting ship is type 1, while player 0's is type 2.
				ship1_8.setShipType(1);
				ship1_8.setPosX(-0.52f);
				ship1_8.setPosY(-1.78f);
				level.getPlayers().get(1).addShip(ship1_8);

				//Isla con piedra
				level.getIslands().get(0).setPosX(-1.2f);
				level.getIslands().get(0).setPosY(1.25f);
				level.getIslands().get(0).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(1).setPosX(-0.81f);
				level.getIslands().get(1).setPosY(0.45f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(2).setPosX(-0.78f);
				level.getIslands().get(2).setPosY(-0.6f);
				level.getIslands().get(2).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla madera
				level.getIslands().get(3).setPosX(-0.88f);
				level.getIslands().get(3).setPosY(-1.65f);
				level.getIslands().get(3).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(4).setPosX(-0.42f);
				level.getIslands().get(4).setPosY(1.88f);
				level.getIslands().get(4).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				
				//Isla con madera
				level.getIslands().get(5).setPosX(0.18f);
				level.getIslands().get(5).setPosY(0.99f);
				level.getIslands().get(5).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla carcel
				level.getIslands().get(6).setPosX(0.0f);
				level.getIslands().get(6).setPosY(-1.17f);
				// Cargo index 5 (the unnamed one) with a value of 0.0 and an amount of 1. The
				// island is flagged as a jail and its storehouse is disabled. In initMaps this
				// level calls setDaughterToWin(25).
				level.getIslands().get(6).addResource(cargoList.get(5), 0.0f, 1);
				level.getIslands().get(6).setJail(true);
				level.getIslands().get(6).setBuildingStorehouseEnable(false);
				
				//Isla con piedra
				level.getIslands().get(7).setPosX(-0.12f);
				level.getIslands().get(7).setPosY(-2.2f);
				level.getIslands().get(7).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				// Made a continent, with slot 0 built for player 1.
				level.getIslands().get(7).setContinent(true);
				level.getIslands().get(7).buildBuilding(level.getPlayers().get(1), 0);
				
				//Isla con hierro
				level.getIslands().get(8).setPosX(0.8f);
				level.getIslands().get(8).setPosY(1.57f);
				level.getIslands().get(8).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla piedra
				level.getIslands().get(9).setPosX(0.42f);
				level.getIslands().get(9).setPosY(0.01f);
				level.getIslands().get(9).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(10).setPosX(1.05f);
				level.getIslands().get(10).setPosY(-0.63f);
				level.getIslands().get(10).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(11).setPosX(0.75f);
				level.getIslands().get(11).setPosY(-1.82f);
				level.getIslands().get(11).addResource(cargoList.get(2), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
			break;
			// Level 9 has two regular players, the special player at index 2, and the most islands
			// of any two-player level.
			case 9:
				//Capital inicial para empezar la partida
				level.getPlayers().get(0).setMoney(200);
				level.getPlayers().get(0).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(0).addResourceIdCount(1, 200); //piedra
				level.getPlayers().get(1).setMoney(800);
				level.getPlayers().get(1).addResourceIdCount(0, 200); //madera
				level.getPlayers().get(1).addResourceIdCount(1, 200); //piedra
				addSpecialPlayer(level.getPlayers(), cargoList, 500, 500, 400);
				
				//Barco inicial 
				Ship ship0_9 = new Ship(0, 0);
				ship0_9.setShipType(2);
				// The two ships start at opposite corners, (-2.5, -2.5) and (2.5, 2.5).
				ship0_9.setPosX(-2.5f);
				ship0_9.setPosY(-2.5f);
				level.getPlayers().get(0).addShip(ship0_9);
				
				//Barco inicial 
				Ship ship1_9 = new Ship(1, 1);
				ship1_9.setShipType(1);
				ship1_9.setPosX(2.5f);
				ship1_9.setPosY(2.5f);
				level.getPlayers().get(1).addShip(ship1_9);

				//Isla con hierro
				level.getIslands().get(0).setPosX(-2.4f);
				level.getIslands().get(0).setPosY(0.56f);
				level.getIslands().get(0).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(1).setPosX(-1.81f);
				level.getIslands().get(1).setPosY(0.25f);
				level.getIslands().get(1).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(2).setPosX(-2.78f);
				level.getIslands().get(2).setPosY(-1.6f);
				level.getIslands().get(2).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla hierro
				level.getIslands().get(3).setPosX(-1.98f);
				level.getIslands().get(3).setPosY(-1.78f);
				level.getIslands().get(3).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(4).setPosX(-1.28f);
				level.getIslands().get(4).setPosY(-2.88f);
				level.getIslands().get(4).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera grande
				level.getIslands().get(5).setPosX(-0.8f);
				level.getIslands().get(5).setPosY(1.2f);
				level.getIslands().get(5).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(6).setPosX(0.12f);
				level.getIslands().get(6).setPosY(1.08f);
				level.getIslands().get(6).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(7).setPosX(0.95f);
				level.getIslands().get(7).setPosY(0.12f);
				level.getIslands().get(7).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(8).setPosX(-0.8f);
				level.getIslands().get(8).setPosY(-1.02f);
				level.getIslands().get(8).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(9).setPosX(0.04f);
				level.getIslands().get(9).setPosY(-1.01f);
				level.getIslands().get(9).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(10).setPosX(-0.41f);
				level.getIslands().get(10).setPosY(-1.83f);
				level.getIslands().get(10).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con piedra
				level.getIslands().get(11).setPosX(1.82f);
				level.getIslands().get(11).setPosY(2.6f);
				level.getIslands().get(11).addResource(cargoList.get(1), 0.2f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con madera
				level.getIslands().get(12).setPosX(2.82f);
				level.getIslands().get(12).setPosY(2.2f);
				level.getIslands().get(12).addResource(cargoList.get(0), 0.16f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con hierro
				level.getIslands().get(13).setPosX(1.92f);
				level.getIslands().get(13).setPosY(1.82f);
				level.getIslands().get(13).addResource(cargoList.get(2), 0.12f + generator.nextFloat() / 10, generator.nextInt(50));
				
				//Isla con muchos recursos
				level.getIslands().get(14).setPosX(2.4f);
				level.getIslands().get(14).setPosY(-1.6f);
				// Islands 14 and 15 get bases of 0.32 and 0.3, plus capacity 500 and no
				// storehouse. They are the only such islands in this level.
				level.getIslands().get(14).addResource(cargoList.get(1), 0.32f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(14).setMaxResourceCapacity(500);
				level.getIslands().get(14).setBuildingStorehouseEnable(false);
				
				//Isla con muchos recursos
				level.getIslands().get(15).setPosX(1.95f);
				level.getIslands().get(15).setPosY(-2.12f);
				level.getIslands().get(15).addResource(cargoList.get(0), 0.3f + generator.nextFloat() / 10, generator.nextInt(50));
				level.getIslands().get(15).setMaxResourceCapacity(500);
				level.getIslands().get(15).setBuildingStorehouseEnable(false);
				
				//Isla 3 edf
				level.getIslands().get(16).setPosX(3.0f);
				// Three slots for the special player, on an island at (3.0, -4.0).
				level.getIslands().get(16).setPosY(-4.0f);
				level.getIslands().get(16).addResource(cargoList.get(0), 0.13f + generator.nextFloat() / 10, generator.nextInt(50));
				for(int i = 0; i < 3; i++)
					level.getIslands().get(16).buildBuilding(level.getPlayers().get(2), i);
			break;
		}
	}

	/**
	 * Registers the twelve campaign levels in list order and sets their objectives. No islands or
	 * players are created here; that is left to generateLevel.
	 */
	@Override
	protected void initMaps() {
		MapLevel level0;
		// In every entry, the third argument equals the entry's position, and the last integer
		// equals the number of islands the matching generateLevel case uses. For example, 4 here
		// matches islands 0 to 3 in case 0, and 20 for level 10 matches islands 0 to 19.
		level0 = new MapLevel(context.getString(R.string.campaign1_name), "campaign1", 0, 2.0f, 2.4f, 1, 4);
		level0.setDescription(context.getString(R.string.campaign1_description));
		level0.setPreviewBitmapId(R.drawable.icon);
		// Each level passes three thresholds in decreasing order along with 0. Here the thresholds
		// are 90, 75 and 55.
		level0.objectives.setDaysToWin(new int[]{90, 75, 55}, 0);
		// Level 0 combines a shipyard goal with a stone goal of 2000.
		level0.objectives.setBuildShipyardToWin();
		level0.objectives.setStoneToWin(2000);
		maps.add(level0);
		
		MapLevel level1;
		// The one-player levels (0 to 2) pass 1 before the island count. This matches the single
		// regular player their generateLevel cases create.
		level1 = new MapLevel(context.getString(R.string.campaign2_name), "campaign2", 1, 2.0f, 2.0f, 1, 7);
		level1.setDescription(context.getString(R.string.campaign2_description));
		level1.setPreviewBitmapId(R.drawable.icon);
		level1.objectives.setDaysToWin(new int[]{80, 65, 55}, 0);
		level1.objectives.setFortsToWin(2);
		level1.objectives.setPinassesToWin(3);
		maps.add(level1);
		
		MapLevel level2;
		level2 = new MapLevel(context.getString(R.string.campaign3_name), "campaign3", 2, 2.4f, 3.4f, 1, 10);
		level2.setDescription(context.getString(R.string.campaign3_description));
		level2.setPreviewBitmapId(R.drawable.icon);
		level2.objectives.setDaysToWin(new int[]{110, 90, 75}, 0);
		level2.objectives.setFortsToWin(4);
		maps.add(level2);
		
		MapLevel level3;
		// From this entry on, the value before the island count is 2 or 3, matching the regular
		// players indexed in each case. The special players added later are not included in it.
		level3 = new MapLevel(context.getString(R.string.campaign4_name), "campaign4", 3, 3.8f, 3.0f, 2, 14);
		level3.setDescription(context.getString(R.string.campaign4_description));
		level3.setPreviewBitmapId(R.drawable.icon);
		level3.objectives.setDaysToWin(new int[]{120, 105, 80}, 0);
		level3.objectives.setFortsToWin(5);
		maps.add(level3);
		
		MapLevel level4;
		level4 = new MapLevel(context.getString(R.string.campaign5_name), "campaign5", 4, 3.8f, 3.0f, 2, 11);
		level4.setDescription(context.getString(R.string.campaign5_description));
		level4.setPreviewBitmapId(R.drawable.icon);
		level4.objectives.setDaysToWin(new int[]{150, 140, 130}, 0);
		// The only level using set5ShipsToWin. Its generateLevel case is the only one that creates
		// ships of type 5.
		level4.objectives.set5ShipsToWin(3);
		maps.add(level4);
		
		MapLevel level5;
		level5 = new MapLevel(context.getString(R.string.campaign6_name), "campaign6", 5, 5.7f, 3.0f, 2, 14);
		level5.setDescription(context.getString(R.string.campaign6_description));
		level5.setPreviewBitmapId(R.drawable.icon);
		level5.objectives.setDaysToWin(new int[]{110, 95, 80}, 0);
		level5.objectives.setFortsToWin(5);
		// Combined with 5 forts. This level's generateLevel case creates 14 islands, one of which
		// belongs to player 1.
		level5.objectives.setBuildAllBuildingsToWin(13);
		maps.add(level5);
		
		MapLevel level6;
		level6 = new MapLevel(context.getString(R.string.campaign7_name), "campaign7", 6, 4.5f, 4.0f, 2, 16);
		level6.setDescription(context.getString(R.string.campaign7_description));
		level6.setPreviewBitmapId(R.drawable.icon);
		level6.objectives.setDaysToWin(new int[]{140, 110, 95}, 0);
		level6.objectives.setFortsToWin(5);
		level6.objectives.setStoneToWin(5000);
		maps.add(level6);
		
		MapLevel level7;
		level7 = new MapLevel(context.getString(R.string.campaign8_name), "campaign8", 7, 4.0f, 3.2f, 2, 12);
		level7.setDescription(context.getString(R.string.campaign8_description));
		level7.setPreviewBitmapId(R.drawable.icon);
		level7.objectives.setDaysToWin(new int[]{120, 100, 85}, 0);
		level7.objectives.setFortsToWin(5);
		// Matches the 200 gold placed on pirate island 0 in case 7.
		level7.objectives.setPirateGoldToWin(200);
		maps.add(level7);
		
		MapLevel level8;
		level8 = new MapLevel(context.getString(R.string.campaign9_name), "campaign9", 8, 3.0f, 4.8f, 2, 12);
		level8.setDescription(context.getString(R.string.campaign9_description));
		level8.setPreviewBitmapId(R.drawable.icon);
		level8.objectives.setDaysToWin(new int[]{120, 105, 90}, 0);
		level8.objectives.setFortsToWin(5);
		// Level 8's case is the only one that uses cargo index 5 and a jail island.
		level8.objectives.setDaughterToWin(25);
		maps.add(level8);
		
		MapLevel level9;
		level9 = new MapLevel(context.getString(R.string.campaign10_name), "campaign10", 9, 6.0f, 6.4f, 2, 17);
		level9.setDescription(context.getString(R.string.campaign10_description));
		level9.setPreviewBitmapId(R.drawable.icon);
		level9.objectives.setDaysToWin(new int[]{150, 135, 120}, 0);
		level9.objectives.setFortsToWin(10);
		maps.add(level9);
		
		MapLevel level10;
		// The first entry with 3 before the island count. Its case adds the special player as
		// index 3.
		level10 = new MapLevel(context.getString(R.string.campaign11_name), "campaign11", 10, 5.0f, 5.9f, 3, 20);
		level10.setDescription(context.getString(R.string.campaign11_description));
		level10.setPreviewBitmapId(R.drawable.icon);
		level10.objectives.setDaysToWin(new int[]{125, 110, 95}, 0);
		level10.objectives.setFortsToWin(7);
		maps.add(level10);
		
		MapLevel level11;
		level11 = new MapLevel(context.getString(R.string.campaign12_name), "campaign12", 11, 5.8f, 6.0f, 3, 25);
		level11.setDescription(context.getString(R.string.campaign12_description));
		level11.setPreviewBitmapId(R.drawable.icon);
		level11.objectives.setDaysToWin(new int[]{140, 120, 105}, 0);
		level11.objectives.setFortsToWin(9);
		// Combined with 9 forts on the 25-island map of case 11.
		level11.objectives.setBuildAllBuildingsToWin(9);
		maps.add(level11);
	}
}
