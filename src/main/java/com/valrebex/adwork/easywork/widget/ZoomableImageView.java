/*
 * Shows a bitmap with zoom and pan. The displayed matrix is always the base matrix followed by
 * suppMatrix. onLayout and setImageBitmapResetBase refit the base matrix to the current view size
 * and bitmap. Pans and zooms change only suppMatrix, so a new layout keeps the user's view. Every
 * change goes through setImageMatrix and then calls the onScroll or onZoom hook, which subclasses
 * override. Animated zooms run as repeated frames on the main-thread handler.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows BitmapHolder's bitmap through two matrices: the base matrix fits it into the view (at most
 * 2x), the supplementary matrix holds the user's zoom and pan. Scale 1 means fitted.
 */
public class ZoomableImageView extends ImageView {
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Reused result holder. getImageViewMatrix returns this same instance every time, so a caller
	 * that keeps it must copy it.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array for reading suppMatrix values, reused to avoid allocating on every getScale
	 * call.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Bound to the main looper, so animated zoom frames change the view on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Stays 1 until a bitmap is fitted, so before that zoomTo cannot go past the fitted size.
	 */
	private float maxZoom = 1F;

	// The view's bounds in its own coordinates, as the highlight's drawRect is.
	protected int viewLeft;
	protected int viewTop;
	protected int viewRight;
	protected int viewBottom;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewLeft = 0;
		viewTop = 0;
		viewRight = right - left;
		viewBottom = bottom - top;
		// The base matrix is refitted on every layout, while suppMatrix is left alone, so zoom and
		// pan survive a size change.
		Bitmap bitmap = BitmapHolder.getBitmap();
		if (bitmap != null) {
			fitBaseMatrix(bitmap);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Shows the bitmap fitted to the view; resetSupp also drops any zoom and pan.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		BitmapHolder.setBitmap(bitmap);
		setImageBitmap(bitmap);
		// Before the first layout the width is 0, so the base matrix stays identity until onLayout
		// fits it.
		if (bitmap != null && getWidth() > 0) {
			fitBaseMatrix(bitmap);
		} else {
			baseMatrix.reset();
		}
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBaseMatrix(Bitmap bitmap) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		// A 200 x 100 bitmap in a 1000 x 600 view gets min(min(5, 2), min(6, 2)) = 2. It shows as
		// 400 x 200, shifted by (300, 200) so it is centred. maxZoom = max(1, 0.2 * 4) = 1.
		float scale = Math.min(Math.min(viewWidth / w, 2F), Math.min(viewHeight / h, 2F));
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
		// Zoom stops at 4x the view's size of the bitmap, and never below fitted.
		maxZoom = Math.max(1F, Math.max(w / viewWidth, h / viewHeight) * 4F);
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// suppMatrix is applied after the base, so its translations and zoom centres are in view
		// coordinates.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getScale() {
		suppMatrix.getValues(matrixValues);
		// Reads only suppMatrix's X scale; its scales here are always uniform, so this is also the
		// Y scale, and 1 means fitted.
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, otherwise closes any gap at
	 * that axis's edges.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = BitmapHolder.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Maps the bitmap's rectangle to where it is drawn on screen now.
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				// With a view 800 high, an image 400 high and top 100: (800 - 400) / 2 - 100 =
				// 100, so it moves down 100 to the centre.
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		if (deltaX != 0 || deltaY != 0) {
			panBy(deltaX, deltaY);
		}
	}

	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
		onScroll(dx, dy);
	}

	private void zoomTo(float scale, float centerX, float centerY) {
		// Only the upper bound is enforced here; a scale below 1 passes through.
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		// postScale takes a relative factor: going from 2 to 3 applies 1.5.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Re-centres after each step, because scaling about an off-centre point can open a gap at
		// an edge.
		center(true, true);
		onZoom(scale, centerX, centerY);
	}

	/**
	 * Zooms about (centerX, centerY) in view coordinates, reaching the scale after ms milliseconds.
	 */
	protected void zoomTo(final float scale, final float centerX, final float centerY, final int ms) {
		if (ms <= 0) {
			zoomTo(scale, centerX, centerY);
			return;
		}
		final float oldScale = getScale();
		// Linear rate. From 1 to 3 over 300 ms, perMs is 2/300, so the scale is 2 at 150 ms.
		final float perMs = (scale - oldScale) / ms;
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Elapsed time is capped at ms. The last frame sets exactly the target scale, so
				// rounding in perMs never misses it.
				float elapsed = Math.min(ms, SystemClock.uptimeMillis() - start);
				zoomTo(elapsed < ms ? oldScale + perMs * elapsed : scale, centerX, centerY);
				if (elapsed < ms) {
					// The next frame runs about 16 ms later; posting stops after the frame that
					// reached the target.
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Called after each pan, with the distance the image moved.
	 */
	protected void onScroll(float dx, float dy) {
	}

	/**
	 * Called after each zoom step, with the new scale and the zoom centre.
	 */
	protected void onZoom(float scale, float centerX, float centerY) {
	}
}
