/*
 * Drives a single crop session. onCreate reads the intent, loads a subsampled upright bitmap and
 * gives it to the CropImageView with one default frame. Save reads the frame, crops the bitmap
 * held in BitmapHolder on a worker through ImageUtils.runWithProgress, and posts the outcome back
 * to the main looper. busy spans from the save click to onSaveDone, and a load failure ends the
 * screen at once.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.valrebex.adwork.easywork.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image at the "image-path" extra with one frame the user moves and resizes. Save writes
 * the crop as PNG over that file and returns RESULT_OK with "image-path"; discard returns
 * RESULT_CANCELED. "aspectX"/"aspectY" fix the frame's ratio, and with "scale" the saved image
 * has exactly that ratio.
 */
public class CropImage extends MonitoredActivity implements View.OnClickListener {
	// Longer side of the bitmap shown and cropped; bigger images are decoded subsampled.
	private static final int MAX_SIDE = 2048;

	// CropImageView reads these: busy blocks touches while saving, waitingToPick is for choosing
	// one of several frames (there is only one here).
	boolean busy;
	boolean waitingToPick;
	CropHighlightView selectedHighlight;

	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
	 * posts it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CropImageView imageView;
	private Bitmap bitmap;
	private String imagePath;
	private int aspectX;
	private int aspectY;
	private boolean scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		imageView = (CropImageView) findViewById(R.id.crop_image);
		findViewById(R.id.crop_save).setOnClickListener(this);
		findViewById(R.id.crop_discard).setOnClickListener(this);

		Intent intent = getIntent();
		imagePath = intent.getStringExtra("image-path");
		// 0 means no fixed ratio; both values must be above 0 for the frame to keep an aspect.
		aspectX = intent.getIntExtra("aspectX", 0);
		aspectY = intent.getIntExtra("aspectY", 0);
		scale = intent.getBooleanExtra("scale", false);

		if (imagePath != null) {
			bitmap = loadBitmap(imagePath);
		}
		// A missing path, a missing file, a failed decode or a lack of memory all end up here.
		if (bitmap == null) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		imageView.setImageBitmapResetBase(bitmap, true);
		addDefaultHighlight();
	}

	/**
	 * Decodes the file subsampled to at most MAX_SIDE, turned upright by its EXIF orientation.
	 */
	private Bitmap loadBitmap(String path) {
		if (!new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds pass reads only the size, without allocating pixels.
		decode(path, options);
		int sample = 1;
		// Example: for 5000 by 3000, 5000 and then 2500 are over 2048 but 1250 is not, so sample
		// is 4 and the bitmap decodes at about 1250 by 750.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options, so inJustDecodeBounds from the bounds pass is not carried over.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap decoded = decode(path, options);
		if (decoded == null) {
			return null;
		}
		RotatedBitmap rotated = new RotatedBitmap(decoded);
		rotated.setRotation(readRotation(path));
		if (rotated.getRotation() != 0) {
			Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(),
					rotated.getRotationMatrix(), true);
			// createBitmap may hand back the same object, which must not be recycled; otherwise
			// the unrotated copy is freed.
			if (upright != decoded) {
				decoded.recycle();
			}
			decoded = upright;
		}
		return decoded;
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			return BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			// Running out of memory becomes a failed load instead of a crash.
			return null;
		} finally {
			ImageUtils.closeQuietly(is);
		}
	}

	private static int readRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations fall through and are treated as upright.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			// no EXIF: taken as upright
		}
		return 0;
	}

	/**
	 * One focused frame, centred, 4/5 of the bitmap's smaller side, narrowed to the aspect if any.
	 */
	private void addDefaultHighlight() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: 1000 by 600 with aspect 4:3 gives a width of 480, then a height of 480*3/4 =
		// 360, placed at (260, 120).
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;
		boolean keepAspect = aspectX > 0 && aspectY > 0;
		if (keepAspect) {
			if (aspectX > aspectY) {
				cropHeight = cropWidth * aspectY / aspectX;
			} else {
				cropWidth = cropHeight * aspectX / aspectY;
			}
		}
		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;
		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		// imageRect is the whole bitmap, so the frame can never leave it.
		CropHighlightView hv = new CropHighlightView(imageView, imageView.getImageMatrix(),
				new Rect(0, 0, width, height), cropRect, keepAspect);
		hv.setFocused(true);
		imageView.addHighlightView(hv);
		selectedHighlight = hv;
		waitingToPick = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.crop_save) {
			onSaveClicked();
		} else if (id == R.id.crop_discard) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void onSaveClicked() {
		if (busy || selectedHighlight == null) {
			return;
		}
		// Crops the bitmap the view holds, not the local field; if none has been set yet, save
		// does nothing.
		final Bitmap source = BitmapHolder.getBitmap();
		if (source == null) {
			return;
		}
		RectF crop = selectedHighlight.cropRect;
		final Rect r = new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right),
				Math.round(crop.bottom));
		// Rounds the frame to whole pixels and clips it to the bitmap; a frame lying entirely
		// outside gives false, and the save is skipped.
		if (!r.intersect(0, 0, source.getWidth(), source.getHeight())) {
			return;
		}
		// Set before the worker starts and cleared only in onSaveDone, so a second click in the
		// meantime is ignored.
		busy = true;
		ImageUtils.runWithProgress(this, null, "正在保存图片...", new Runnable() {
			@Override
			public void run() {
				final boolean saved = saveCrop(source, r);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onSaveDone(saved);
					}
				});
			}
		}, handler);
	}

	/**
	 * Runs off the UI thread: cuts r out of source and writes it as PNG over imagePath.
	 */
	private boolean saveCrop(Bitmap source, Rect r) {
		OutputStream os = null;
		try {
			Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
			if (scale && aspectX > 0 && aspectY > 0) {
				// Rounding can leave the frame a pixel off the aspect: trim to the exact ratio.
				int outWidth = r.width();
				// Example with aspect 4:3: a 480 by 361 crop gives 480 by 360, which differs from
				// it, so the image is trimmed to that size.
				int outHeight = outWidth * aspectY / aspectX;
				if (outHeight > r.height()) {
					outHeight = r.height();
					outWidth = outHeight * aspectX / aspectY;
				}
				if (outWidth > 0 && outHeight > 0 && (outWidth != r.width() || outHeight != r.height())) {
					Bitmap exact = ImageUtils.cropBitmap(new Matrix(), cropped, outWidth, outHeight, false);
					// Bitmap.createBitmap can return source itself for a full-size region, and the
					// shown bitmap must not be recycled.
					if (exact != cropped && cropped != source) {
						cropped.recycle();
					}
					cropped = exact;
				}
			}
			os = new FileOutputStream(imagePath);
			// PNG is lossless, so the quality of 100 is ignored; this overwrites the original file
			// at imagePath.
			return cropped.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			ImageUtils.closeQuietly(os);
		}
		return false;
	}

	private void onSaveDone(boolean saved) {
		busy = false;
		// On failure the screen stays open and busy is cleared, so save can be tried again.
		if (!saved) {
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("image-path", imagePath);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only while it still holds this screen's bitmap, so a bitmap set since then by
		// another view is left in place.
		if (bitmap != null && BitmapHolder.getBitmap() == bitmap) {
			BitmapHolder.setBitmap(null);
		}
	}
}
