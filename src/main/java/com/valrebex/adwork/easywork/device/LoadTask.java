/*
 * Runs on a pool thread. It sizes the target view, decodes the file at url downsampled to that
 * size, caches the bitmap and posts a LoadResult to resultHandler.
 */
package com.valrebex.adwork.easywork.device;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable {
	final ImageLoader loader;

	private final ImageView view;

	private final String url;

	LoadTask(ImageLoader loader, ImageView view, String url) {
		this.loader = loader;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			ImageSize imageSize = this.loader.computeTargetSize(this.view);
			int width = imageSize.width;
			int height = imageSize.height;

			// 获取位图
			Bitmap bitmap = this.loader.decodeSampledBitmap(this.url, width, height);
			// 将位图缓存
			this.loader.cacheBitmap(this.url, bitmap);
			LoadResult loadResult = new LoadResult(this.loader);
			// Reads back from the cache rather than using bitmap, so an entry already stored for
			// url is the one delivered. A failed decode with no cached entry sends null.
			loadResult.bitmap = this.loader.getCachedBitmap(this.url);
			loadResult.view = this.view;
			loadResult.url = this.url;
			Message message = Message.obtain();
			message.obj = loadResult;
			this.loader.resultHandler.sendMessage(message);
		} finally {
			// Returns the permit taken by LoopHandler, which lets the next task be dispatched, even
			// when loading throws.
			this.loader.poolSemaphore.release();
		}
	}
}
