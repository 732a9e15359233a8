/*
 * Static helpers for images and background work: mapping display rotation to degrees, cutting a
 * bitmap to an exact size, running a task on a worker thread behind a progress dialog, and closing
 * or copying streams. runWithProgress hands the dialog to ProgressTask, which registers with the
 * MonitoredActivity and dismisses the dialog through the given handler.
 */
package com.valrebex.adwork.easywork.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
	
	/**
	 * Surface rotation constants become degrees; any other value returns 0.
	 */
	public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation(); //默认是0
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }
	
	/**
	 * Returns a bitmap of exactly width by height. When forceLandscape is set or the source is at
	 * least that large both ways, it scales the source to cover the target and cuts out the
	 * centre. Otherwise it draws the source unscaled and centred into a transparent ARGB_8888
	 * bitmap. scaleMatrix is written to and must be non-null whenever a scale is applied.
	 */
	public static Bitmap cropBitmap(Matrix scaleMatrix, Bitmap source, int width, int height, boolean forceLandscape) {
		Matrix matrix = scaleMatrix;
        int widthDiff = source.getWidth() - width;
        int heightDiff = source.getHeight() - height;

        Bitmap output = null;
        //处理截取
        Canvas canvas = null;
        Rect srcRect = null;

        if(forceLandscape || widthDiff >= 0 && heightDiff >= 0) {
            //按需放缩后居中截取
            float bitmapWidth = source.getWidth(), bitmapHeight = source.getHeight();
            // A source wider than the target fits the height and lets the width overflow. Example:
            // 1000x500 to 400x400 gives scale 0.8, an 800x400 copy, and a cut starting at x 200.
            if(bitmapWidth / bitmapHeight > width / ((float) height)) {
                float scale = height / bitmapHeight;
                // Scales from 0.9 to 1.0 are skipped and the source is cut as it is.
                if(scale < 0.9F || scale > 1.0F) {
                    matrix.setScale(scale, scale);
                }else {
                    matrix = null;
                }
            }else {
                float scale = width / bitmapWidth;
                if(scale < 0.9F || scale > 1.0F) {
                    matrix.setScale(scale, scale);
                }else {
                    matrix = null;
                }
            }

            Bitmap tempSource;
            if(matrix != null) {
                tempSource = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                        matrix, true);
            }else {
                tempSource = source;
            }

            int x = Math.max(0, tempSource.getWidth() - width);
            int y = Math.max(0, tempSource.getHeight() - height);
            output = Bitmap.createBitmap(tempSource, x / 2, y / 2, width, height);
            // Only the scaled intermediate is recycled; the caller's source is left alone.
            if(tempSource != source) {
                tempSource.recycle();
            }
        }else {
            //源图小于目标尺寸且不放大：不缩放，居中绘制
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(output);
            // Example: source 500x200 into 400x400 gives widthCrop 50 and heightCrop 0, so srcRect
            // is (50,0,450,200). It is drawn at (0,100,400,300), leaving transparent bands above
            // and below.
            int widthCrop =  Math.max(0, widthDiff / 2);
            int heightCrop = Math.max(0, heightDiff / 2);
            srcRect = new Rect(widthCrop, heightCrop,
                    Math.min(width, source.getWidth()) + widthCrop,
                    Math.min(height, source.getHeight()) + heightCrop);

            int centerX = (width - srcRect.width()) / 2;
            int centerY = (height - srcRect.height()) / 2;

            Rect destRect = new Rect(centerX, centerY, width - centerX, height - centerY);

            canvas.drawBitmap(source, srcRect, destRect, null);
        }

        return output;
	}
	
	/**
	 * The dialog is indeterminate and cannot be cancelled. The task runs on a new thread and its
	 * dismissal is posted to handler, so handler should belong to the thread that owns the dialog.
	 */
	public static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable task, Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
		new Thread(new ProgressTask(activity, task, dialog, handler)).start();
	}
	
	/**
	 * Null is ignored, and any Throwable from close is swallowed, Errors included.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable e){

			}
		}
	}
	
	/**
	 * Copies in 1 KB chunks until end of stream; neither stream is flushed or closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		final byte[] buffer = new byte[1024];
		int read;
		while((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
	}
}
