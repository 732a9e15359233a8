/*
 * Carries a bitmap together with its url and target view from a load to ResultHandler as a message
 * object.
 */
package com.valrebex.adwork.easywork.device;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {
	ImageView view;
	String url;
	Bitmap bitmap;
	final ImageLoader loader;

	LoadResult(ImageLoader loader) {
		this.loader = loader;
	}
}
