/*
 * Exercises the square crop frame directly through getHit and handleMotion. Touch coordinates are
 * view pixels, mapped through a 2x matrix, while the private cropRect, read by reflection, is in
 * image pixels. The last test drives the real CropImage activity: it waits for the zoom, drags by
 * a distance measured through the displayed matrix, saves, and checks the saved square's size and
 * colour boundary.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valrebex.adwork.easywork.widget.CropHighlightView;
import com.valrebex.adwork.easywork.widget.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the square crop frame: which part a touch hits, a drag inside moves it, a drag on
 * an edge grows or shrinks it about its centre, and it stays square and inside the image.
 */
@RunWith(RobolectricTestRunner.class)
public class CropHighlightTest {

	/**
	 * Rebuilt before every test with crop (100, 100)-(200, 200) inside a 400 x 300 image.
	 */
	private CropHighlightView frame;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		// a 400 x 300 image shown at twice its size (density 1: edges hit within 20 view pixels)
		Matrix matrix = new Matrix();
		// Image point (100, 100) maps to view point (200, 200), so view deltas are halved to get
		// image deltas.
		matrix.postScale(2, 2);
		// Arguments are the host view, the image-to-view matrix, the image bounds and the starting
		// crop, the last two in image pixels.
		frame = new CropHighlightView(new View(RuntimeEnvironment.getApplication()), matrix,
				new Rect(0, 0, 400, 300), new RectF(100, 100, 200, 200), true);
	}

	/**
	 * Field.get returns the frame's own RectF, so the value reflects every handleMotion call made
	 * so far.
	 */
	private RectF crop() throws Exception {
		Field field = CropHighlightView.class.getDeclaredField("cropRect");
		field.setAccessible(true);
		return (RectF) field.get(frame);
	}

	private void assertCrop(float left, float top, float right, float bottom) throws Exception {
		// RectF.equals compares the four floats exactly, so expected values such as 137.5 must
		// match with no rounding.
		assertEquals(new RectF(left, top, right, bottom), crop());
	}

	@Test
	public void hitCodesInViewPixels() {
		// the frame covers (200, 200)-(400, 400) on screen
		assertEquals(2, frame.getHit(210, 300));
		// Hit codes: 1 miss, 2 left, 4 right, 8 top, 16 bottom, 32 inside, with corners ORed.
		// x=385 is 15 inside the right edge at 400, so it counts as the right edge; x=170 is 30
		// outside the left edge, beyond the 20-pixel band, so it is a miss.
		assertEquals(4, frame.getHit(385, 300));
		assertEquals(8, frame.getHit(300, 190));
		assertEquals(16, frame.getHit(300, 400));
		assertEquals(2 | 8, frame.getHit(200, 200));
		assertEquals(4 | 16, frame.getHit(410, 410));
		assertEquals(32, frame.getHit(300, 300));
		assertEquals(1, frame.getHit(170, 300));
	}

	@Test
	public void insideMovesEdgesGrowAboutTheCentre() throws Exception {
		// 60 x 40 view pixels are 30 x 20 image pixels
		frame.handleMotion(32, 60, 40);
		assertCrop(130, 120, 230, 220);
		// dragging the right edge outwards grows every side, the square kept
		frame.handleMotion(4, 20, 0);
		assertCrop(120, 110, 240, 230);
		// dragging the left edge rightwards shrinks it
		frame.handleMotion(2, 20, 0);
		assertCrop(130, 120, 230, 220);
		// the top edge pulled up grows it too
		frame.handleMotion(8, 0, -20);
		assertCrop(120, 110, 240, 230);
		// a miss changes nothing
		frame.handleMotion(1, 50, 50);
		assertCrop(120, 110, 240, 230);
	}

	@Test
	public void theSquareStaysInsideTheImage() throws Exception {
		// 1000 view pixels are 500 image pixels, clamped so that right = 400 and bottom = 300
		// while the size stays 100.
		frame.handleMotion(32, 1000, 1000);
		assertCrop(300, 200, 400, 300);
		frame.handleMotion(32, -2000, -2000);
		assertCrop(0, 0, 100, 100);
		// grown past the image: as large as the image's height allows, pushed back inside
		frame.handleMotion(16, 0, 2000);
		assertCrop(0, 0, 300, 300);
		// shrunk past nothing: 25 image pixels, about its centre
		frame.handleMotion(2, 2000, 0);
		assertCrop(137.5f, 137.5f, 162.5f, 162.5f);
	}

	@Test
	public void aDragOnTheZoomedImageMovesTheSavedSquare() throws Exception {
		// A 200 x 100 image, scaled and held to a 1:1 aspect by the extras, so the frame is
		// square.
		String path = AvatarTest.addImage("crop", "a.png", 200, 100);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
				.putExtra("image-path", path).putExtra("scale", true).putExtra("aspectX", 1)
				.putExtra("aspectY", 1);
		CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		// the frame (60, 10)-(140, 90) is zoomed towards 60% of the view
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View view = crop.findViewById(R.id.crop_image);
		Matrix shown = ((ImageView) view).getImageMatrix();
		// Two image points 20 pixels apart, both at the frame's centre row; after mapping, step is
		// the view distance for 20 image pixels at whatever scale the zoom reached.
		float[] centre = { 100, 50, 120, 50 };
		shown.mapPoints(centre);
		float step = centre[2] - centre[0];

		// dragged by 20 image pixels to the right, wherever the zoom left the image
		long now = SystemClock.uptimeMillis();
		// Pressing at the frame's centre hits its inside, so the drag moves the frame rather than
		// resizing it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, centre[0] + step, centre[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre[0] + step, centre[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The saved crop is written back over the source path, which is why the same path is
		// decoded below.
		crop.findViewById(R.id.crop_save).performClick();
		AvatarTest.idleUntil(crop::isFinishing);
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved square keeps the frame's 80-pixel side, and the colour change between columns
		// 19 and 20 shows where the moved frame's left edge fell in the image.
		assertEquals(80, saved.getWidth());
		assertEquals(80, saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(19, 40));
		assertEquals(Color.BLUE, saved.getPixel(20, 40));
	}
}
