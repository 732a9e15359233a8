/*
 * One static slot shared across screens. The setter is package-private, so only widget classes can
 * change it, while any class may read it.
 */
package com.valrebex.adwork.easywork.widget;

import android.graphics.Bitmap;

/**
 * The bitmap being cropped. ZoomableImageView sets it when it shows a bitmap, and CropImage clears
 * it when it is destroyed.
 */
public class BitmapHolder {
	private static Bitmap bitmap;

	public static Bitmap getBitmap() {
		return bitmap;
	}

	static void setBitmap(Bitmap b) {
		bitmap = b;
	}
}
