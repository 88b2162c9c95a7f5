package com.weldetec.gameframeworkseaempire;

/**
 * Builds a width x height quad centered on the origin in initObject, so setDimensions and
 * setTextureMapping must be called before it.
 */
public class GlObjectBitmap extends GlObjectAbstract
{
	@Override
	public void initObject() 
	{
        float widthHalf = width / 2;
        float heightHalf = height / 2;
        
        //  2 - 3
        //  |   |
        //  0 - 1
        float contourInfos[] = {
        		-widthHalf, -heightHalf, 0f,  // 0
         		 widthHalf, -heightHalf, 0f,  // 1
        		-widthHalf,  heightHalf, 0f,  // 2
        		 widthHalf,  heightHalf, 0f   // 3
                                                       		};
        
        // Two counter-clockwise triangles, matching the GL_CCW front face set in doDraw.
        byte drawOrder[] = { 0, 1, 3, 0, 3, 2 }; // order to draw vertices

        super.addTriangles(contourInfos, drawOrder);
        // V is 0 on the top vertices and bitmapRepeatY on the bottom ones; the repeat values
        // stretch the UV range.
        float UVs[] = {0f, bitmapRepeatY,		// UV mapping coordinates: bottom-left vertex
						bitmapRepeatX, bitmapRepeatY,		// bottom-right vertex
						0f, 0f,			// top-left vertex
						bitmapRepeatX, 0f};		// top-right vertex
        setMappingCoords(UVs);
        
		// need to set an active rectangle, object dimensions by default
		if( activePosLeft == 0f )
			activePosLeft   = widthHalf;
		if( activePosRight == 0f )
			activePosRight  = widthHalf;		
		if( activePosTop == 0f )
			activePosTop    = heightHalf;
		if( activePosBottom == 0f )
			activePosBottom = heightHalf;
			
		super.initObject();
	}
}
