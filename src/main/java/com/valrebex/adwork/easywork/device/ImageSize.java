/*
 * Width and height in pixels that computeTargetSize picks as the decode target.
 */
package com.valrebex.adwork.easywork.device;

class ImageSize {
	int width;
	int height;
	final ImageLoader loader;

	ImageSize(ImageLoader loader) {
		this.loader = loader;
	}
}
