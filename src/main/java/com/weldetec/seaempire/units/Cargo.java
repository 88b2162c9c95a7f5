/*
 * Holds one kind of trade good: a display name, an image resource id, a numeric id, and buy and
 * sell prices. Only the two prices can change after construction.
 */
package com.weldetec.seaempire.units;

public class Cargo {
	
	private int cargoId;
	private String name = "";
	private int imgResId;
	private int imgGlId;
	private int priceBuy; 
	private int priceSell;

	/**
	 * The id argument is what getCargoId returns, and Island uses it as an offset when choosing
	 * the resource icon.
	 */
	public Cargo(String name, int imgResId, int id, int priceBuy, int priceSell){
		this.name = name;
		this.imgResId = imgResId;
		this.cargoId = id;
		this.priceBuy = priceBuy;
		this.priceSell = priceSell;
	}
	
	public int getCargoId(){
		return cargoId;
	}
	
	public int getGlResId(){
		return this.imgGlId;
	}
	
	public int getImgResId(){
		return imgResId;
	}
	
	public String getName(){
		return name;
	}
	
	public int getPriceBuy(){
		return priceBuy;
	}
	
	public int getPriceSell(){
		return priceSell;
	}
	
	public void setPriceBuy(int price){
		priceBuy = price;
	}
	
	public void setPriceSell(int price){
		priceSell = price;
	}
	
}
