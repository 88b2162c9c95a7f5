package com.weldetec.gameframeworkseaempire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Builds one bitmap for the whole text from a fixed-cell font sheet, and points the object's
 * mapping coordinates at the filled part of it.
 */
public class GlObjectText extends GlObjectAbstract {


	private Bitmap fontSrc;
	private int charSizeX;
	private int charSizeY;

	// TODO make string align and writing direction

	private String align = "L";
	private String text = "";


	public GlObjectText()
	{
		super();

	}


	public Bitmap getDstBitmap(){


		// Get chars count in each row

		ArrayList<Integer> rows_chars_count = new ArrayList<Integer>();
		// Rows are split on line feed (10); the last row is always added, so a trailing newline or
		// empty text still gives a row with zero characters.
		int tmp_chars = 0;
		int max_chars_in_row = 0;
		for(int i = 0; i < this.text.length(); i++){
			// new line char
			if(this.text.codePointAt(i) == 10){
				rows_chars_count.add(tmp_chars);
				if(tmp_chars > max_chars_in_row){
					max_chars_in_row = tmp_chars;
				}
				tmp_chars = 0;
			}else{
				tmp_chars++;
			}
		}

		rows_chars_count.add(tmp_chars);
		if(tmp_chars > max_chars_in_row){
			max_chars_in_row = tmp_chars;
		}


		// Generate char rows

		Bitmap[] dsts = new Bitmap[rows_chars_count.size()];

		Rect srcRect = new Rect(0,0,this.charSizeX, this.charSizeY);
		Rect dstRect = new Rect(0,0,this.charSizeX, this.charSizeY);
		Paint paint = new Paint();

		int current_src_str_pos = 0;
		for(int row = 0; row < rows_chars_count.size(); row++){

			Bitmap dst = Bitmap.createBitmap(Math.max(1, this.charSizeX * rows_chars_count.get(row)), this.charSizeY, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dst);

			for(int char_pos = 0; char_pos < rows_chars_count.get(row); char_pos++){

				// current_src_str_pos is the start of this row in text; after each row it moves
				// past the row and its newline (+1).
				int char_id = this.text.codePointAt(current_src_str_pos + char_pos);

				// -33 is because font have first 33 characters of ASCII skipped
				// First, we find the pixel rectangle of our currect char on source bitmap (16 chars per row).
				if(char_id-33 >= 0){

					// Code points below 33, such as space, leave the cell transparent. The sheet
					// has 16 glyphs per row, e.g. 'A' (65) is index 32, column 0, row 2.
					srcRect.left = ((char_id-33) % 16) * this.charSizeX;
					srcRect.right = srcRect.left + this.charSizeX;
					srcRect.top = ((char_id-33) / 16 ) * this.charSizeY;
					srcRect.bottom = srcRect.top + this.charSizeY;

					dstRect.left = char_pos * this.charSizeX;
					dstRect.right = (char_pos + 1) * this.charSizeX;

					canvas.drawBitmap(this.fontSrc, srcRect, dstRect, paint);

				}
			}
			current_src_str_pos += rows_chars_count.get(row) + 1;
			dsts[row] = dst;
		}




		// Generate final texture
		// Make sure, that final bitmap dimension is one of 2^x value.

		int final_bitmap_destX = max_chars_in_row * this.charSizeX;
		int final_bitmap_destY = rows_chars_count.size() * this.charSizeY;


		// Each side is rounded up to a power of two, e.g. 5 chars of 20 px is 100 px, padded to
		// 128, so U ends at 100/128 = 0.78125.
		int pow2_bm_sizeX = 1;
		// Because our final texture could not be in any size, we must generate pow2 size of a bitmap and use only part of it
		while(pow2_bm_sizeX < final_bitmap_destX) pow2_bm_sizeX *= 2;
		float final_bitmap_correctU = (float) final_bitmap_destX / pow2_bm_sizeX;

		int pow2_bm_sizeY = 1;
		while(pow2_bm_sizeY < final_bitmap_destY) pow2_bm_sizeY *= 2;
		float final_bitmap_correctV = (float) final_bitmap_destY / pow2_bm_sizeY;

		Bitmap dst_text = Bitmap.createBitmap(pow2_bm_sizeX, pow2_bm_sizeY, Bitmap.Config.ARGB_8888);
		Canvas canvas_dst = new Canvas(dst_text);

		// Lets compose our array of row digs to one final bitmap
		for(int row = 0; row < rows_chars_count.size(); row++){
			// Rows go top-down; right and centre offsets are measured from the widest row, e.g. a
			// 4-char row under a 10-char row is shifted 6 cells right or 3 cells centred.
			if(this.align.equalsIgnoreCase("L")){
				canvas_dst.drawBitmap(
						dsts[row],
						0,
						row * this.charSizeY,
						paint);
			}else if(this.align.equalsIgnoreCase("R")){
				canvas_dst.drawBitmap(
						dsts[row],
						(max_chars_in_row - rows_chars_count.get(row)) * this.charSizeX,
						row * this.charSizeY,
						paint);
			}else if(this.align.equalsIgnoreCase("C")){
				canvas_dst.drawBitmap(
						dsts[row],
						(max_chars_in_row - rows_chars_count.get(row)) * this.charSizeX / 2,
						row * this.charSizeY,
						paint);
			}

		}


		// Update object mapping coordinates.  We just update for Pow2 texture needed
		float[] corner_uvs = {
				0.0f, final_bitmap_correctV,							// for left bottom
				final_bitmap_correctU, final_bitmap_correctV, 			// for right bottom
				0.0f, 0.0f,												// for left top
				final_bitmap_correctU, 0.0f,							// for right top
				};


		// Only the filled top-left area is mapped; V 0 is the top of the bitmap, so the bottom
		// vertices take final_bitmap_correctV.
		this.setMappingCoords(corner_uvs);


		// Return generated bitmap
		return dst_text;
	}


	@Override
	public void initObject(){

		// Next, we create a model to the position of vertex in screen.
		// We first create new array in 12 size and 4 bytes in size.
		float wh2 = width/2;
		float hh2 = height/2;

		float[] vert = {
				-wh2, -hh2, 0.0f,
				 wh2, -hh2, 0.0f,
				-wh2,  hh2, 0.0f,
				 wh2,  hh2, 0.0f,
		};


		byte[] indx = new byte[6];
					indx[0] = 0;
					indx[1] = 1;
					indx[2] = 3;

					indx[3] = 0;
					indx[4] = 3;
					indx[5] = 2;

		this.addTriangles(vert, indx);

		// Active bounds still at 0 default to half the quad size on each side, covering the whole
		// quad.
		if(this.activePosLeft == 0){
			this.activePosLeft = wh2;
		}
		if(this.activePosRight == 0){
			this.activePosRight = wh2;
		}
		if(this.activePosTop == 0){
			this.activePosTop = hh2;
		}
		if(this.activePosBottom == 0){
			this.activePosBottom = hh2;
		}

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


	public void setFont(Bitmap new_fontSrc, int charWidth, int charHeight){

		this.charSizeX = charWidth;
		this.charSizeY = charHeight;
		this.fontSrc = new_fontSrc;

	}


	public void setText(String new_text){

		// Only stores the text; the bitmap changes only when getDstBitmap is called again.
		if(new_text.compareTo(this.text) != 0){
			this.text = new_text;
		}

	}


}
