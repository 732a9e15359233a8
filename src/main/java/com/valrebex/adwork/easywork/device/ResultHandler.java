/*
 * Runs on the looper of the thread that first called displayImage and puts a finished bitmap into
 * its view.
 */
package com.valrebex.adwork.easywork.device;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ResultHandler extends Handler {
	final ImageLoader loader;

	ResultHandler(ImageLoader loader) {
		this.loader = loader;
	}

	// this Handler is in the UI main thread.
	@Override
	public void handleMessage(Message message) {
		LoadResult loadResult = (LoadResult) message.obj;
		ImageView image = loadResult.view;
		Bitmap bitmap = loadResult.bitmap;
		String url = loadResult.url;

		// The view's tag holds the url last requested for it, so a result for an older url on a
		// reused view is dropped.
		if (image.getTag().toString().equals(url)) {
			image.setImageBitmap(bitmap);
		}
	}
}
