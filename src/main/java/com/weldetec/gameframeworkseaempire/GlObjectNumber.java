package com.weldetec.gameframeworkseaempire;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws an integer as a row of textured quads, one per character; all share one vertex and index
 * buffer and differ only in their UV buffer.
 */
public class GlObjectNumber extends GlObjectAbstract {

	private int charsInRow = 1;
	private int charsInColumn = 1;

	// TODO make string align and writing direction

	private String align = "L";
	private float align_pos_correct = 0;

	private Boolean number_preparing = false;

	private int num = 0;



	/**
	 * setNumber fills uvBufNew, and doDraw moves it into uvBuf only while number_preparing is
	 * false, so drawing never reads a half-built array.
	 */
	private FloatBuffer[] uvBufNew;
	private FloatBuffer[] uvBuf;



	public GlObjectNumber()
	{
		super();
	}



	@Override
	public void addTriangles(float[] new_vertexes, byte[] new_indexes)
	{
		// a float is 4 bytes, therefore we multiply the number if
	    // vertices with 4.
	    ByteBuffer vbb = ByteBuffer.allocateDirect(new_vertexes.length * 4);
	    // Direct buffers in native byte order are what the GL pointer calls read; the position
	    // reset makes GL start at the first element.
	    vbb.order(ByteOrder.nativeOrder());
	    vertexBuffer = vbb.asFloatBuffer();
	    vertexBuffer.put(new_vertexes);
	    ((Buffer) vertexBuffer).position(0);

	    // indexes are single bytes
	    indexBuffer = ByteBuffer.allocateDirect(new_indexes.length);
	    indexBuffer.put(new_indexes);
	    ((Buffer) indexBuffer).position(0);

	}


	@Override
	public void doDraw(GL10 gl)
	{

		if(uvBuf != null){

				// Only object states 1 through 6 draw; in other states the buffers are kept but
				// nothing is rendered.
				if((objectState >= OBJECT_STATE_INIT_DONE) && (objectState < OBJECT_STATE_DESTROYING_DONE)){


					// Each character is shifted by i * width plus the alignment offset; the
					// glLoadIdentity at the end of each pass stops translations from adding up
					// across characters.
					for(int i = 0; i < uvBuf.length; i++){

						// Matrix translations
						gl.glTranslatef(this.getDrawingPosX() + i * width + this.align_pos_correct, this.getDrawingPosY(), posZ);
						gl.glScalef(scaleX, scaleY, scaleZ);

						// Matrix color
						gl.glColor4f(color[0], color[1], color[2], color[3]);

						// Bitmap bindings
						gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);

						// Enable the vertex and coord states
				        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


				  	    gl.glFrontFace(GL10.GL_CCW);

				        // Point out where the vertex and texture coord buffers are
				        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
				        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuf[i]);

				        // Draw the vertices as triangles
				        gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(),
				                GL10.GL_UNSIGNED_BYTE, indexBuffer);



				        // Disable the vertexBuffer and coord states
				        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

				        // Let's clear all matrixes that has been set up
				        gl.glLoadIdentity();
					}



			}
		}


		// The swap happens after drawing, so a new number first shows on the following frame.
		if((uvBufNew != null) && (number_preparing == false)){
			uvBuf = uvBufNew;
			uvBufNew = null;
		}


	}

	public int getNumber(){
		return num;
	}



	@Override
	public void initObject(){

		// Next, we create a model to the position of vertex in screen.
		// We first create new array in 12 size and 4 bytes in size.
		float wh2 = width/2;
		float hh2 = height/2;

		// Quad centred on the object position, corners ordered bottom-left, bottom-right,
		// top-left, top-right to match the UV order built in setNumber.
		float[] vert = {
				-wh2, -hh2, 0.0f,
				 wh2, -hh2, 0.0f,
				-wh2,  hh2, 0.0f,
				 wh2,  hh2, 0.0f,
		};


		// Two counter-clockwise triangles (0,1,3) and (0,3,2), matching glFrontFace(GL_CCW) in
		// doDraw.
		byte[] indx = new byte[6];
					indx[0] = 0;
					indx[1] = 1;
					indx[2] = 3;

					indx[3] = 0;
					indx[4] = 3;
					indx[5] = 2;

		this.addTriangles(vert, indx);

		super.initObject();


	}

	public void setAlign(String new_align){
		if(new_align.equalsIgnoreCase("right")){
			this.align = "R";
		}else if(new_align.equalsIgnoreCase("center")){
			this.align = "C";
		}else{
			this.align = "L";
		}
	}


	public void setFont(int new_charsInRow, int new_charsInColumn){
		charsInRow = new_charsInRow;
		charsInColumn = new_charsInColumn;
	}

	public void setNumber(int new_num){

		// Blocks the swap in doDraw while uvBufNew is being refilled.
		number_preparing = true;

		num = new_num;
		String new_num_string = String.valueOf(new_num);


		// Now, let's load cordinates of graphics of font to the x,y UV texture mapping (based on charaters).
		// We create one UV buffer (4 corners) per character

		uvBufNew = new FloatBuffer[new_num_string.length()];

		for(int i = 0; i < new_num_string.length(); i++){

			// Glyph index is code point minus 33, laid out row by row with charsInRow per row.
			// With 16 by 8, '5' (53) is index 20, column 4, row 1, so U runs 0.25 to 0.3125 and V
			// 0.125 to 0.25.
			int char_id = new_num_string.codePointAt(i);

			// -33 is because font have first 33 characters of ASCII skipped
			// First, we find the x,y coordinate of our currect char on UV mapping. They are normalised between 0..1
			float[] tmp_uv = {
					(float) ((char_id-33) % this.charsInRow) / this.charsInRow,     //x
					(float) ((char_id-33) / this.charsInRow) / this.charsInColumn,  //y
					(float) (((char_id-33) % this.charsInRow)+1) / this.charsInRow,				  //x
					(float) (((char_id-33) / this.charsInRow)+1) / this.charsInColumn,   //y
					};

			// Now, we take the coordinates of the 4 corners of a char
			float[] uv = {
					tmp_uv[0], tmp_uv[3],
					tmp_uv[2], tmp_uv[3],
					tmp_uv[0], tmp_uv[1],
					tmp_uv[2], tmp_uv[1],
					};


			// (# of coordinate values * 4 bytes per float)
			ByteBuffer vbb = ByteBuffer.allocateDirect(uv.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			uvBufNew[i] = vbb.asFloatBuffer();
			uvBufNew[i].put(uv);
			((Buffer) uvBufNew[i]).position(0);
		}



		// Offsets are in object units. For "123" with width w, right alignment starts at -3w and
		// centre at -1.5w.
		if(this.align.equalsIgnoreCase("L")){
			align_pos_correct = 0;
        }else if(this.align.equalsIgnoreCase("R")){
        	align_pos_correct = - new_num_string.length() * this.width;
        }else if(this.align.equalsIgnoreCase("C")){
        	align_pos_correct = - new_num_string.length() * this.width/2;
        }

		number_preparing = false;

	}

	@Override
	public void updateScreenDimensions(float new_screen_width, float new_screen_height){
		super.updateScreenDimensions(new_screen_width, new_screen_height);
		// Rebuilds UV buffers and the alignment offset after the base class has taken the new
		// screen dimensions.
		setNumber(this.num);
	}








}
