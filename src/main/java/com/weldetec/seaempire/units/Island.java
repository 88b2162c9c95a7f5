/*
 * Models one map island as a drawable bitmap object holding a list of cargo resources with
 * parallel growth-rate and stock arrays, an owner and six building slots. addResource extends the
 * parallel arrays, doWork grows the stocks each tick up to a cap, and loadShip and removeResource
 * draw them down. buildBuilding charges a Player the same costs that getResourcesPriceBuilding and
 * getMoneyPriceBuilding report to canBuildBuilding, and building 0 also makes that player the
 * owner. initObject fixes the resource icon from flags that must be set first, and doDraw layers
 * the owner platform, the island or continent image, the resource icon and the built buildings.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Island extends GlObjectBitmap{
			
	/**
	 * When false, no building can be built, setOwner forces the owner to -1, and initObject takes
	 * the icon from the 16+ range of bitmapIds instead of the 4+ range.
	 */
	private Boolean canBuildStorehouse = true;
	
	/**
	 * The value -1 means unowned; doDraw draws an owner platform only for owners 0 to 2.
	 */
	private int islandId = -1;
	private int playerOwner = -1;
	private String name = "";
	
	/**
	 * Accumulates frames in animateIsland; once it passes 8, the bitmap advances and the counter
	 * resets.
	 */
	private int animWaitCycle = 0;
	private int bmpPhase = 0;
	
	/**
	 * Cargo id of the last added resource with positive growth, used by initObject as an offset
	 * into bitmapIds.
	 */
	private int resourceBmp = 0;
	private int resourceBmpId = -1;
	
	/**
	 * doWork stops adding to a stock once the stock exceeds this value, but a stock at or below it
	 * can still overshoot by one growth step.
	 */
	private int maxCapacity = 100;
	
	/**
	 * resources, resourceGrow and resourceCount are parallel, so index i in each refers to the
	 * same cargo and their lengths must stay equal.
	 */
	private ArrayList<Cargo> resources;
	private float[] resourceGrow;
	private float[] resourceCount;
	
	/**
	 * One flag per building id 0 to 5, set to 1 when buildBuilding succeeds and read by doDraw and
	 * isBuildingBuild.
	 */
	private int[] buildings;
	private boolean continent = false;
	private boolean pirate_island = false;
	private boolean jail = false;
		
	/**
	 * Starts with no resources and all six building slots empty.
	 */
	public Island(int ID) {
		super();
		initRandomGenerator();
		
		buildings = new int[6];
			
		this.resources = new ArrayList<Cargo>();
		this.resourceGrow = new float[0];
		this.resourceCount = new float[0];
	
		this.islandId = ID;
	};
	
	/**
	 * Copies both arrays into new ones that are one slot longer, so each add costs time linear in
	 * the number of resources.
	 */
	public void addResource(Cargo resource, float growAmmount, float initialAmmount){
		resources.add(resource);
				
		float[] tempResourceGrow = new float[resourceGrow.length+1];
		float[] tempResourceCount = new float[resourceCount.length+1];
		for(int i=0; i<resourceGrow.length; i++){
			tempResourceGrow[i] = resourceGrow[i];
			tempResourceCount[i] = resourceCount[i];
		}
		
		// Only growing resources set the icon: adding cargo id 2 with growth 0.1 and then id 5
		// with growth 0 leaves resourceBmp at 2.
		if(growAmmount > 0){
			resourceBmp = resource.getCargoId();
		}
		tempResourceGrow[resourceGrow.length] = growAmmount;
		tempResourceCount[resourceCount.length] = initialAmmount;

		resourceGrow = tempResourceGrow;
		resourceCount = tempResourceCount;
	}
	
	public void animateIsland(int framesDelta){
		if(continent == false){
			// Adding 1 makes even a zero delta advance the counter; at delta 0, the bitmap changes
			// on every ninth call.
			animWaitCycle +=(framesDelta+1);
			if(animWaitCycle>8){
				// Cycles through bitmap indices 0 to 3, so phase 3 wraps to 0.
				setCurrentBitmap((bmpPhase+1)%4);
				animWaitCycle=0;
			};
		}
	}
	
	
	/**
	 * Checks this island's canBuildStorehouse flag and the player's stocks of resource ids 0, 1
	 * and 3 plus money, then deducts the costs and records the building. It returns false without
	 * changing anything when the player cannot pay or the id is outside 0 to 5.
	 */
	public boolean buildBuilding(Player player, int id){
		boolean built = false;
		
			switch(id){
				 case 0:
				 	// Building 0 is allowed only on an unowned island and also claims the island
				 	// for the player.
				 	if(canBuildStorehouse && player.getResourceIdCount(0) >= 200 && player.getResourceIdCount(1) >= 200 && player.getMoney() >= 200 && playerOwner == -1){
				 		 player.removeResourceIdCount(0, 200); 
				 		 player.removeResourceIdCount(1, 200);
				 		 player.removeMoney(200);
						 player.addBuiltStorehouse();
						player.setHomeIslandId(islandId, this); // set island as home island
						 setOwner(player.getPlayerId());
						 built = true;
			         }
				     break;
				 case 1:
				     // Building 1 costs resources but no money.
				     if(canBuildStorehouse && player.getResourceIdCount(0) >= 50 && player.getResourceIdCount(1) >= 25){
				    	 player.removeResourceIdCount(0, 50); 
				    	 player.removeResourceIdCount(1, 25);
				    	 player.addBuiltMarketplace();
				    	 built = true;
				     }
				     break; 
				 case 2:
				     if(canBuildStorehouse && player.getResourceIdCount(0) >= 100 && player.getResourceIdCount(1) >= 50 && player.getMoney() >=100){
						 player.removeResourceIdCount(0, 100);
						 player.removeResourceIdCount(1, 50);
						 player.removeMoney(100);
						 player.addBuiltShipyard();
						 built = true;
			         }
				     break;
				 case 3:
				     if(canBuildStorehouse && player.getResourceIdCount(0) >= 100 && player.getResourceIdCount(1) >= 100 && player.getMoney() >=250){
						 player.removeResourceIdCount(0, 100);
						 player.removeResourceIdCount(1, 100);
						 player.removeMoney(250);
						 player.addBuiltFoundry();      
						 built = true;
			         }
				     break;
				 case 4:
					 if(canBuildStorehouse && player.getResourceIdCount(0) >= 50 && player.getResourceIdCount(1) >= 25 && player.getResourceIdCount(3) >= 5 && player.getMoney() >=100){
						 player.removeResourceIdCount(0, 50);
						 player.removeResourceIdCount(1, 25);
						 player.removeResourceIdCount(3, 5);
						 player.removeMoney(100);
						 player.addBuiltComida();     
						 // Raises every resource's growth by a third, so a rate of 0.3 becomes
						 // about 0.4.
						 for(int i=0; i<resources.size(); i++){
							 resourceGrow[i] = resourceGrow[i] + resourceGrow[i]*0.3333f;
						 }
						 built = true;
					 }     
				     break;
				 case 5:
					 if(canBuildStorehouse && player.getResourceIdCount(0) >= 250 && player.getResourceIdCount(1) >= 500 && player.getResourceIdCount(3) >= 100 && player.getMoney() >=1000){
						 player.removeResourceIdCount(0, 250);
						 player.removeResourceIdCount(1, 500);
						 player.removeResourceIdCount(3, 100);
						 player.removeMoney(1000);
						 player.addBuiltFortress();
						 built = true;
					 }        
				     break;
			}
			if(built == true){
				// built can only be true for ids 0 to 5, which are all within the six slots.
				buildings[id] = 1;
			}
			return built;	
	}
	
	/**
	 * Applies the same checks as buildBuilding by reading the price tables instead of repeating
	 * per-case conditions, and deducts nothing.
	 */
	public boolean canBuildBuilding(Player player, int id){
		boolean canBuild = true;
		// check if can build any building when island is taken...
		if(canBuildStorehouse && player.getMoney() >= getMoneyPriceBuilding(id)){
			int[] prices = getResourcesPriceBuilding(id);
			// Checks resource ids 0 to 3, matching the four-entry price array; ids a building
			// doesn't use have price 0.
			for(int i=0; i<4; i++){
				if(player.getResourceIdCount(i) < prices[i]){
					 canBuild=false;
				}		
			}
			// Id 0 is refused once the island has an owner.
			if(id == 0 && playerOwner != -1){
				canBuild = false;
			}
		}else{
			canBuild = false;
		}
		
		return canBuild;
	}
	
	public Boolean canBuildStorehouse(){
		return canBuildStorehouse;
	}
	
	/**
	 * Resets all three parallel collections together so their lengths stay equal; resourceBmp
	 * keeps its previous value.
	 */
	public void clearResources(){
		resources = new ArrayList<Cargo>();
		resourceGrow = new float[0];
		resourceCount = new float[0];
	}
	
	
	/**
	 * Draws only while objectState lies between init done and destroying done, reusing the same
	 * quad buffers and binding one texture per layer. The owner platform is blended additively and
	 * then restores ONE, ONE_MINUS_SRC_ALPHA. The island or continent layer translates without
	 * loading the identity first, so it relies on the matrix being identity on entry or after the
	 * platform reset.
	 */
	public void doDraw(GL10 gl){
		 if(objectState>=OBJECT_STATE_INIT_DONE && objectState<OBJECT_STATE_DESTROYING_DONE){
			 // platform color
			 if(playerOwner >=0 && playerOwner<3){
				 
				//background
				 gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				 
				 gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
				 gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
				 gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
		 	     gl.glColor4f(color[0], color[1], color[2], color[3]);
		 	    
		 	     // Owners 0 to 2 select the platform bitmaps at bitmapIds 13 to 15.
		 	     gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[bitmapIds[playerOwner+13]]);
		    	 gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
		    	 gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
		    	 gl.glFrontFace (GL10.GL_CCW);
		    	 gl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer);
		    	 gl.glTexCoordPointer (2, GL10.GL_FLOAT, 0, textureBuffer);
		    
		    	 gl.glDrawElements (GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
		    	
		    	 gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
		    	 gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
		    	 gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
			     gl.glLoadIdentity();
			 }
			 
			 // bitmap background, if continent
			 if(continent){
				 
				    gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
				    
				    
				    // continent bitmap is stretched to double size along its orientation
				    if(rotZ==0 || rotZ==180){
				    	gl.glScalef(scaleX*screenAspectRatioX*2, scaleY*screenAspectRatioY, scaleZ);
				    }else{
				    	gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY*2, scaleZ);
				    }
				    gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
		 	     	gl.glColor4f(color[0], color[1], color[2], color[3]);
		 	    
		 	     	// A continent always uses bitmapIds[19] instead of the animated frame.
		 	     	gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[bitmapIds[19]]);
		    	 	gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
		    	 	gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
		    	 	gl.glFrontFace (GL10.GL_CCW);
		    	 	gl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer);
		    	 	gl.glTexCoordPointer (2, GL10.GL_FLOAT, 0, textureBuffer);
		    
		    	 	gl.glDrawElements (GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
		    	
		    	 	gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
		    	 	gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
			 }else{
				 // animated island bitmap
			     gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
			     gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
			     gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
			 	 gl.glColor4f(color[0], color[1], color[2], color[3]);
			 	    
			 	 // currentBmpId is set by setCurrentBitmap from the animation phase.
			 	 gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);
			    gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
			    gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
			    gl.glFrontFace (GL10.GL_CCW);
			    gl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer);
			    gl.glTexCoordPointer (2, GL10.GL_FLOAT, 0, textureBuffer);
			    
			    gl.glDrawElements (GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			    	
				gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
				gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
			 }
			 
		// draw resources icon above the platform
		 gl.glLoadIdentity();
		 gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
	     gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
	     gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
	 	 gl.glColor4f(color[0], color[1], color[2], color[3]);
	 	    
	 	 // resourceBmpId starts at -1 and is set only in initObject, so initObject must run before
	 	 // drawing.
	 	 gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[(resourceBmpId)]);
	    gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glFrontFace (GL10.GL_CCW);
	    gl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer);
	    gl.glTexCoordPointer (2, GL10.GL_FLOAT, 0, textureBuffer);
	    
	    gl.glDrawElements (GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
	    	
		gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
				
		// draw buildings
		if(playerOwner != -1){ 
			// Building slot i uses bitmapIds[i+7], so slots 0 to 5 map to bitmapIds 7 to 12;
			// buildings are drawn only while the island has an owner.
			for(int i=0; i<buildings.length; i++){
				if(buildings[i]>0){
					gl.glLoadIdentity();
				    gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
				    gl.glScalef(scaleX*screenAspectRatioX, scaleY*screenAspectRatioY, scaleZ);
				    gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
				    gl.glColor4f(color[0], color[1], color[2], color[3]);
				    	 
				    gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[(bitmapIds[i+7])]);
				    gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
				    gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
				    gl.glFrontFace (GL10.GL_CCW);
				    gl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer);
				    gl.glTexCoordPointer (2, GL10.GL_FLOAT, 0, textureBuffer);
					    	 
					gl.glDrawElements (GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
					    	
					gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
					gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
				}
			}
		}
			 
				
		 }
	}


	/**
	 * Growth is multiplied by factor+1. With growth 0.5, factor 1, stock 99.5 and cap 100, the
	 * stock becomes 100.5, and the next call skips it because 100.5 is above 100.
	 */
	public void doWork(int factor){
		for(int i=0; i<resources.size(); i++){
			if(resourceCount[i]<= maxCapacity){
				resourceCount[i]+=resourceGrow[i]*(factor+1);
			}
		}
	}
	
	public ArrayList<Cargo> getAllResources(){
		return resources;
	}
	
	public int getIslandId(){
		return islandId;
	}
	
	public String getIslandName(){
		return name;
	}

	/**
	 * Id 1 and ids outside 0 to 5 return a money price of 0.
	 */
	public int getMoneyPriceBuilding(int id){
		int price = 0;
		switch(id){
			 case 0:
			     price = 200; 
			     break;
			 case 2:
				 price = 100;
				 break;
			 case 3:
			     price = 250;
			     break;     
			 case 5:
				  price = 1000;
				  break;           
			 case 4:
				  price = 100;
		     	  break;
		     	 
					   
		}
		return price;
	}
	
	public int getOwner(){
		return playerOwner;
	}
	
	/**
	 * Truncates the float stock, so 4.9 reads as 4.
	 */
	public int getResourceCount(int id){
		// resources
		return (int)resourceCount[id];
	}
	
	public float getResourceGrow(int id){
		// resources
		return resourceGrow[id];
	}
	
	/**
	 * Shows the growth times 100 with one decimal in the default locale's format, so a rate of
	 * 0.025 gives "+2.5 " followed by the cargo name.
	 */
	public String getResourceGrowText(int id){
		String text = "+";
		float resGrowNormalized = resourceGrow[id]*100F;
		text+=String.format("%.1f",resGrowNormalized);
		text+=" ";
		text+=resources.get(id).getName();
		return text;
	}
	
	public Cargo getResourceId(int id){
		// resources
		return resources.get(id);
	}
	
	public ArrayList<Cargo> getResources(){
		// resources
		return resources;
	}
	
	/**
	 * Returns a new four-entry array of costs indexed by resource id; ids outside 0 to 5 get all
	 * zeros.
	 */
	public int[] getResourcesPriceBuilding(int id){
		int[] resources = new int[4];
		switch(id){
			 case 0:
			     resources = new int[4]; 
				 resources[0] = 200; 
				 resources[1] = 200;
			     break;

			 case 1:
			     resources = new int[4]; 
				 resources[0] = 50; 
				 resources[1] = 25;
			     break;

			 case 2:
			     resources = new int[4]; 
				 resources[0] = 100; 
				 resources[1] = 50;
			     break;
			     
			 case 3:
			     resources = new int[4]; 
			     resources[0] = 100;
				 resources[1] = 100;
			     break;
			     
			 case 4:
			     resources = new int[4]; 
				 resources[0] = 50; 
			     resources[1] = 25;
			     resources[3] = 5;
			     break;
			     
			 case 5:
			     resources = new int[4]; 
				 resources[0] = 250; 
			     resources[1] = 500;
			     resources[3] = 100;
				 break;
			     
			    
				   
		}
		return resources;
	}
	

	/**
	 * Set the storehouse flag, pirate-island and jail flags, and the resources before calling
	 * this, because the icon is fixed here. Jail overrides pirate island, which overrides the
	 * resource icon.
	 */
	public void initObject(){
		super.initObject();
		
		if(canBuildStorehouse){
			// Buildable islands use the icon at bitmapIds 4+resourceBmp; others use
			// 16+resourceBmp.
			resourceBmpId = bitmapIds[(4+resourceBmp)];
		}else{
			resourceBmpId = bitmapIds[(16+resourceBmp)];
		}
		if(pirate_island){
			resourceBmpId = bitmapIds[20];
		}
		if(jail){
			resourceBmpId = bitmapIds[21];
		}	
		     
		objectState = OBJECT_STATE_PREPARED_FOR_ACTION;
	}
	
	public Boolean isBuildingBuild(int id){
		if(buildings[id] > 0){
			return true;
		}else{
			return false;	
		}
	}
	
	public boolean isContinent(){
		return continent;
	}
	
	public boolean isJail(){
		return jail;
	}
	
	public boolean isPirateIsland(){
		return pirate_island;
	}
	
	/**
	 * Offers each resource's truncated stock to the ship and subtracts what addCargo reports as
	 * loaded, so fractions stay on the island: a stock of 7.6 offers 7, and if 5 are loaded, 2.6
	 * remains.
	 */
	public void loadShip(Ship ship){
		
		for(int i=0; i<resources.size(); i++){
			int currentAmmount = (int)resourceCount[i];
			float loaded = ship.addCargo(resources.get(i), currentAmmount);
			resourceCount[i] = resourceCount[i] - loaded;
		}
		
	}
	
	/**
	 * Returns the amount actually removed: asking for 10 from a stock of 6.5 returns 6 and leaves
	 * 0, dropping the fraction.
	 */
	public int removeResource(int id, int amount){
				
		if(resourceCount[id] < amount){
			amount = (int)resourceCount[id];
			resourceCount[id] = 0;
		}else{
			resourceCount[id] -=amount;	
		}
		return amount; 
	}
	
	
	public void setBuildingStorehouseEnable(Boolean can){
		canBuildStorehouse = can;
	}
	
	public void setContinent(Boolean continent){
		this.continent = continent;  // make rotated bitmap
	}
	
	/**
	 * An out-of-range index sets currentBmpId to -1 but leaves bmpPhase unchanged.
	 */
	public void setCurrentBitmap(int index){
		if(index>=0 && index<bitmapIds.length){
			currentBmpId= bitmapIds[index];
			bmpPhase = index;
		}else{
			currentBmpId=-1;
		}
	}
	
	public void setIslandName(String name){
		this.name = name;
	}
	
	public void setJail(Boolean jail){
		this.jail = jail;  // set jail
	}
	
	public void setMaxResourceCapacity(int ammount){
		maxCapacity = ammount;
	}
	
	/**
	 * Ownership is refused on islands where building is disabled.
	 */
	public void setOwner(int id){
		if(canBuildStorehouse){
			playerOwner = id;
		}else{
			playerOwner = -1;
		}
	}
	
	public void setPirateIsland(Boolean pirate_island ){
		this.pirate_island = pirate_island ;  // set pirate island
	}
	
	/**
	 * Changes only the growth rate; the index must already exist through addResource.
	 */
	public void updateResourceGrowId(int index, float ammount){
		resourceGrow[index] = ammount;
	}
	
	

}
