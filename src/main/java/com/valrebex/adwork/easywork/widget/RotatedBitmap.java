/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and the size needed to draw it
 * rotated.
 */
package com.valrebex.adwork.easywork.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {

	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
	 * size; rotation 0 gives identity. Example: 200x100 at 90 degrees translates by (-100,-50),
	 * rotates, then translates by (50,100), filling a 100x200 area.
	 */
	public Matrix getRotationMatrix() {
		Matrix result = new Matrix();
		if (rotation != 0) {
			result.preTranslate(-(bitmap.getWidth() / 2),
					-(bitmap.getHeight() / 2));
			result.postRotate(rotation);
			result.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
		}
		return result;
	}

	public boolean isQuarterTurned() {
		// True for odd multiples of 90 such as 90, 270 or -90. 180 gives false, and 45 gives false
		// because integer division yields 0.
		return ((rotation / 90) % 2) != 0;
	}

	public int getRotatedHeight() {
		return isQuarterTurned() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getRotatedWidth() {
		return isQuarterTurned() ? bitmap.getHeight() : bitmap.getWidth();
	}
}
