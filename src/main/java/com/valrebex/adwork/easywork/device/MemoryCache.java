/*
 * Keeps loaded bitmaps under their url keys. LruCache evicts the least recently used ones once
 * their summed byte counts exceed maxBytes.
 */
package com.valrebex.adwork.easywork.device;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's bitmap cache by url, limited to maxBytes of bitmap memory.
 */
class MemoryCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	MemoryCache(ImageLoader loader, int maxBytes) {
		super(maxBytes);
		this.loader = loader;
	}

	// 每个Bitmap占用的字节数
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// An ARGB_8888 bitmap of 100 by 100 counts 40000 toward maxBytes.
		return value.getByteCount();
	}
}
