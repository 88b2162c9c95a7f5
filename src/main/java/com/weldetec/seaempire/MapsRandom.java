/*
 * Builds one randomly laid-out level: initRandomMap replaces the map list with a single MapLevel
 * holding the requested counts and objectives, and generateLevel fills that level with cargo
 * types, scattered islands, players with starting stock and one ship each, and a number of
 * enlarged resource islands. Island spread sets both the map size and the area where ships are
 * placed. initRandomMap must run first, since generateLevel reads the maps list and bigIslands
 * that it sets.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import java.util.ArrayList;
import java.util.Random;

public class MapsRandom extends Maps{
    /**
     * How many islands generateLevel converts into single-resource islands with a 500 capacity;
     * set by initRandomMap.
     */
    int bigIslands = 0;

    public MapsRandom( Context pContext,SharedPreferences prefs ) {
        super( pContext, prefs );
    }


    @Override
    protected void generateLevel( int level ) {
        Random random = new Random( );
        MapLevel lvl = maps.get( level );

        /***Add resources***/
        ArrayList<Cargo> cargos = new ArrayList<Cargo>();
        cargos.add( new Cargo( context.getString( R.string.resources_wood ), R.drawable.stock_wood,0,2,2 ) );
        cargos.add( new Cargo( context.getString( R.string.resources_stone ), R.drawable.stock_stones,1,3,3 ) );
        cargos.add( new Cargo( context.getString( R.string.resources_iron ), R.drawable.stock_iron,2,4,4 ) );
        cargos.add( new Cargo( context.getString( R.string.resources_steel ), R.drawable.stock_ingots,3,12,12 ) );
        lvl.getCargos( ).addAll( cargos );

        ArrayList<Cargo> islandCargos = new ArrayList<Cargo>();
        // Only wood, stone and iron go to the island distribution; steel is a player resource but
        // is never placed on islands here.
        islandCargos.add( cargos.get( 0 ));
        islandCargos.add( cargos.get( 1 ));
        islandCargos.add( cargos.get( 2 ));


        /***Add islands with random position***/
        float minIslX = 0.0f;
        // Bounds start at 0, so the island box always includes the origin and island 0, which gets
        // no position here.
        float maxIslX = 0.0f;
        float minIslY = 0.0f;
        float maxIslY = 0.0f;
        for( int i = 0; i < lvl.getIslandsCount( ); i++ ) {
            Island isl = new Island( i );
            // Islands are placed one at a time, and each is checked against all earlier ones; the
            // retry loop has no try limit.
            if( i > 0 ) {

                //random position, at least 0.7 away from every previous island
                Boolean isOk = false;
                float iX = 0;
                float iY = 0;
                while( !isOk ) {
                    isOk = true;
                    // The angle lies in [0, π), so sin is never negative and islands fall only at
                    // X ≥ 0. The distance grows by 0.1 per index, e.g. island 5 lands at a
                    // distance in [0.5, 1.5).
                    float angle = (float) ( Math.PI * random.nextFloat( ) );
                    float dst =  ( 0.0f + random.nextFloat() + 0.1f * i);
                    iX = (float) ( Math.sin( angle ) * dst );
                    iY = (float) ( Math.cos( angle ) * dst );
                    for( int z = 0; z < i; z++ ) {
                        if( lvl.getIslands( ).get( z ).dstToPos( iX, iY ) < 0.7f )
                            isOk = false;
                    }
                }
                isl.setPosX( iX );
                isl.setPosY( iY );
                if( iX > maxIslX )
                    maxIslX = iX;
                if( iX < minIslX )
                    minIslX = iX;
                if( iY > maxIslY )
                    maxIslY = iY;
                if( iY < minIslY )
                    minIslY = iY;
            }

            lvl.getIslands( ).add( isl );
        }

        randomResourceDistribution( islandCargos, lvl.getIslands( ) );

        /* Determine map dimensions*/
        //zentriere map
        float posXCenter = ( maxIslX + minIslX ) / 2.0f;
        float posYCenter = ( maxIslY + minIslY ) / 2.0f;
        for( int i = 0; i < lvl.getIslandsCount( ); i++ ) {
            Island isl = lvl.getIslands( ).get( i );
            isl.setPosX( isl.getPosX( ) - posXCenter );
            isl.setPosY( isl.getPosY( ) - posYCenter );
        }

        // Width and height are the island spans plus margins of 0.9 and 1.2.
        lvl.updateMapDimensions( maxIslX - minIslX + 0.9f, maxIslY - minIslY + 1.2f );

        /***Add Players***/
        ArrayList<Ship> junks = new ArrayList<Ship>();
        // Uses <=, so playersCount + 1 players are created; index 0 starts with 200 money, wood
        // and stone, and the others start with 300.
        for( int i = 0; i <= lvl.getPlayersCount( ); i++ ) {
            Player p = new Player( "Player " + i, i );
            for( int j = 0; j < cargos.size( ); j++ ) {
                // Registers every cargo type, steel included, at zero before the starting counts
                // are added by id.
                p.addResource( cargos.get( j ), 0.0f );
            }
            if( i == 0 )
            {
                p.setMoney( 200 );
                p.addResourceIdCount( 0, 200 );
                p.addResourceIdCount( 1, 200 );
            }
            else
            {
                p.setMoney( 300 );
                p.addResourceIdCount( 0, 300 );
                p.addResourceIdCount( 1, 300 );
            }


            //Add some default-units
            Ship junk = new Ship( i, i );
            junk.setShipType( 2 );
            // These coordinates are replaced by the random placement below.
            junk.setPosX( -0.5f );
            junk.setPosY( -0.8f );
            p.addShip( junk );

            lvl.getPlayers( ).add( p );
            junks.add( junk );
        }

        float junkX = 0.0f;
        float junkY = 0.0f;
        for( int i = 0; i < junks.size( ); i++ ) {
            Ship junk = junks.get( i );
            Boolean isOk = false;
            int tries = 0;
            //Random position; after 1000 tries the last one is taken, as few islands may leave no free spot
            while( !isOk && tries++ < 1000 ) {
                isOk = true;
                // (0.5 - nextFloat) lies in (-0.5, 0.5], so ships fall inside the centred island
                // box. A position is accepted only if it is at least 1 from earlier ships and at
                // least 0.4 from every island.
                junkX = ( 0.5f - random.nextFloat( ) ) * ( maxIslX - minIslX );
                junkY = ( 0.5f - random.nextFloat( ) ) * ( maxIslY - minIslY );
                for( int z = 0; z < i; z++ ) {
                    if( junks.get( z ).dstToPos( junkX, junkY ) < 1f )
                        isOk = false;
                }
                for( int z = 0; z < lvl.getIslandsCount( ); z++ ) {
                    if( lvl.getIslands( ).get( z ).dstToPos( junkX, junkY ) < 0.4f )
                        isOk = false;
                }
            }

            junk.setPosX( junkX );
            junk.setPosY( junkY );
        }




        //Zufällig Resources auf die Ziel-Insel setzen!
        int bigs = bigIslands;
        // A failed pick is undone by bigs++, so drawing repeats until bigIslands islands that
        // allow a storehouse have been converted.
        while( bigs > 0 ) {
            bigs--;
            int isl = random.nextInt( lvl.getIslandsCount( ));
            if( lvl.getIslands( ).get( isl ).canBuildStorehouse( ) ) {
                // Keeps the island's first resource type and looks it up in cargos by using its id
                // as a list index. That resource is then replaced with one of rate 0.5–0.7 and a
                // random value 0–99.
                int resId = lvl.getIslands( ).get( isl ).getResourceId( 0 ).getCargoId( );
                lvl.getIslands( ).get( isl ).clearResources( );
                lvl.getIslands( ).get( isl ).addResource( cargos.get( resId ), 0.5f + random.nextFloat( ) / 5.0f, random.nextInt( 100 ) );
                lvl.getIslands( ).get( isl ).setMaxResourceCapacity( 500 );
                // Turns off storehouse building on the converted island.
                lvl.getIslands( ).get( isl ).setBuildingStorehouseEnable( false );
            }
            else {
                bigs++;
            }
        }
    }


    public void initRandomMap( int islandsCount, int playersCount, int fortsToWin,int bigIslands, int maxDays ) {
        this.bigIslands = bigIslands;
        // The 2.0 × 2.0 dimensions are only a starting value; generateLevel recomputes them from
        // the island spread.
        MapLevel lvl = new MapLevel( "", "randomMap", 0, 2.0f, 2.0f, playersCount, islandsCount );
        lvl.setDescription( "" );
        lvl.setPreviewBitmapId( R.drawable.icon );
        lvl.objectives.setFortsToWin( fortsToWin );
        // All three day limits get the same maxDays.
        lvl.objectives.setDaysToWin( new int[] { maxDays, maxDays, maxDays }, 0 );

        maps = new ArrayList<MapLevel>( );
        maps.add( lvl );

    }
}
