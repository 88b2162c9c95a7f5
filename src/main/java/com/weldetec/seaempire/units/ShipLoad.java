/*
 * Pairs a cargo with a unit count and values the load at the cargo's sell price times that count.
 */
package com.weldetec.seaempire.units;

/**
 * Class represents one ship's load.
 * Holds information about: load-type, load-amount
 *
 */
public class ShipLoad {
	private int amount = 0;
	private Cargo cargo;
	
	public ShipLoad( Cargo i_cargo, int i_amount ) {
		cargo = i_cargo;
		amount = i_amount;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public Cargo getCargo() {
		return cargo;
	}
	
	public int getPrice() {
		return cargo.getPriceSell() * amount;
	}
	
	/**
	 * Removing more than is held leaves zero: for example, 5 minus 8 gives 0.
	 */
	public void removeAmount( int i_amount ) {
		amount -= i_amount;
		if( amount < 0 ) {
			amount = 0;
		}
	}
}
