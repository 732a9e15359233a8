/*
 * Holds one crop frame for a CropImageView. Touch code asks getHit which part a point grabs, then
 * feeds drags to handleMotion. handleMotion moves or resizes cropRect in bitmap pixels, keeps it
 * inside imageRect and above the minimum size, recomputes drawRect and invalidates the view. draw
 * paints from drawRect only, so refresh must be called whenever matrix or cropRect is changed from
 * outside.
 */
package com.valrebex.adwork.easywork.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over a CropImageView. cropRect is in bitmap coordinates, matrix maps them to the
 * view (the image matrix), and drawRect is cropRect so mapped.
 */
public class CropHighlightView {
	// getHit codes: a miss, each edge (a corner is two edges or'ed), inside.
	static final int HIT_NONE = 1;
	/**
	 * The codes are powers of two, so a corner is two edges or'ed together: top-left is 2|8 = 10.
	 * HIT_NONE is 1 so that 0 can mean "no edge yet" inside getHit.
	 */
	static final int HIT_LEFT = 2;
	static final int HIT_RIGHT = 4;
	static final int HIT_TOP = 8;
	static final int HIT_BOTTOM = 16;
	static final int HIT_MOVE = 32;

	// The crop rect is never made smaller than this, in bitmap pixels.
	private static final float MIN_SIZE = 25F;

	private final View view;
	private final Rect imageRect;
	private final boolean keepAspect;
	private final float aspect;
	private final float hysteresis;
	private final float handleRadius;
	private final Paint dimPaint = new Paint();
	private final Paint outlinePaint = new Paint();
	private final Paint handlePaint = new Paint();
	private ModifyMode mode = ModifyMode.None;
	private boolean hidden;

	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	boolean focused;

	/**
	 * imageRect bounds the crop rect (the whole bitmap); with keepAspect the crop rect keeps its
	 * starting width/height ratio.
	 */
	public CropHighlightView(View view, Matrix matrix, Rect imageRect, RectF cropRect, boolean keepAspect) {
		this.view = view;
		// These are copies, so later changes to the caller's matrix or rects do not move this
		// frame until matrix is replaced and refresh runs.
		this.matrix = new Matrix(matrix);
		this.imageRect = new Rect(imageRect);
		this.cropRect = new RectF(cropRect);
		this.keepAspect = keepAspect;
		// Fixed at the starting ratio: a frame that starts 400 wide and 200 high keeps aspect 2
		// through every later resize.
		this.aspect = cropRect.width() / cropRect.height();
		float density = view.getResources().getDisplayMetrics().density;
		// At density 2, a touch within 40 view pixels of an edge grabs it, and the knobs have a
		// radius of 10 pixels.
		hysteresis = 20F * density;
		handleRadius = 5F * density;

		dimPaint.setColor(0x99000000);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(2F * density);
		outlinePaint.setAntiAlias(true);
		handlePaint.setColor(Color.WHITE);
		handlePaint.setAntiAlias(true);
		drawRect = computeLayout();
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		view.invalidate();
	}

	public void setMode(ModifyMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/**
	 * Recomputes drawRect after the matrix or the crop rect changed.
	 */
	public void refresh() {
		drawRect = computeLayout();
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	/**
	 * Which part of the frame the view point (x, y) touches: the edge codes or'ed (within
	 * hysteresis of an edge), else 32 inside, else 1.
	 */
	public int getHit(float x, float y) {
		if (hidden) {
			return HIT_NONE;
		}
		// Maps afresh instead of reading drawRect, so hits follow the current matrix even before
		// refresh.
		Rect r = computeLayout();
		int hit = 0;
		// An edge counts only if the point also lies within the frame's span plus the slack, so a
		// point far along the edge's line is not a hit.
		boolean vertical = y >= r.top - hysteresis && y < r.bottom + hysteresis;
		boolean horizontal = x >= r.left - hysteresis && x < r.right + hysteresis;
		if (Math.abs(r.left - x) < hysteresis && vertical) {
			hit |= HIT_LEFT;
		}
		if (Math.abs(r.right - x) < hysteresis && vertical) {
			hit |= HIT_RIGHT;
		}
		if (Math.abs(r.top - y) < hysteresis && horizontal) {
			hit |= HIT_TOP;
		}
		if (Math.abs(r.bottom - y) < hysteresis && horizontal) {
			hit |= HIT_BOTTOM;
		}
		// Example with the frame at 100..300 both ways and slack 40: (110, 120) gives 2|8 = 10,
		// (200, 200) gives 32, and (500, 500) gives 1.
		if (hit == 0) {
			hit = r.contains((int) x, (int) y) ? HIT_MOVE : HIT_NONE;
		}
		return hit;
	}

	/**
	 * Applies a drag of (dx, dy) view pixels: moves the frame for 32, otherwise grows or shrinks it
	 * from the edges in edge.
	 */
	public void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		// A frame drawn with zero width or height would divide by zero below, so nothing is done.
		if (edge == HIT_NONE || r.width() == 0 || r.height() == 0) {
			return;
		}
		// View pixels to bitmap pixels.
		float xScale = cropRect.width() / r.width();
		// Example: a crop 400 bitmap pixels wide drawn 200 view pixels wide gives xScale 2, so a
		// 10 pixel drag becomes 20 bitmap pixels.
		float yScale = cropRect.height() / r.height();
		if (edge == HIT_MOVE) {
			moveBy(dx * xScale, dy * yScale);
			return;
		}
		// An edge grab ignores motion along that edge: a pure top hit zeroes dx.
		if ((edge & (HIT_LEFT | HIT_RIGHT)) == 0) {
			dx = 0;
		}
		if ((edge & (HIT_TOP | HIT_BOTTOM)) == 0) {
			dy = 0;
		}
		// Left and top flip the sign, so dragging outward grows the frame: a left-edge drag of -10
		// becomes +10 on each side.
		growBy(((edge & HIT_LEFT) != 0 ? -1 : 1) * dx * xScale,
				((edge & HIT_TOP) != 0 ? -1 : 1) * dy * yScale);
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// The first offset pushes a frame that left the image on the left or top back in; the
		// second pulls it back from the right or bottom.
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		view.invalidate();
	}

	/**
	 * Grows each side by dx (left and right) and dy (top and bottom), so the frame keeps its centre
	 * unless it has to be pushed back inside the image.
	 */
	private void growBy(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				// With aspect 2, growing each side by 10 in width grows each side by 5 in height.
				dy = dx / aspect;
			} else if (dy != 0) {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(cropRect);
		// Growth is capped so the frame can at most fill the image: a width of 300 in an image 400
		// wide turns dx 80 into 50.
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (keepAspect) {
				dy = dx / aspect;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (keepAspect) {
				dx = dy * aspect;
			}
		}
		r.inset(-dx, -dy);

		float minWidth = MIN_SIZE;
		// With a kept aspect, the minimum height follows the ratio, for example 12.5 at aspect 2,
		// so the ratio survives the minimum.
		float minHeight = keepAspect ? MIN_SIZE / aspect : MIN_SIZE;
		if (r.width() < minWidth) {
			r.inset(-(minWidth - r.width()) / 2F, 0F);
		}
		if (r.height() < minHeight) {
			r.inset(0F, -(minHeight - r.height()) / 2F);
		}

		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0F);
		} else if (r.right > imageRect.right) {
			r.offset(imageRect.right - r.right, 0F);
		}
		if (r.top < imageRect.top) {
			r.offset(0F, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0F, imageRect.bottom - r.bottom);
		}
		cropRect.set(r);
		drawRect = computeLayout();
		view.invalidate();
	}

	/**
	 * Dims the image outside the frame and draws its outline, with a knob on each edge; the
	 * outline turns orange while the frame is dragged. An unfocused frame is only outlined.
	 */
	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		Rect r = drawRect;
		if (!focused) {
			outlinePaint.setColor(Color.GRAY);
			canvas.drawRect(r, outlinePaint);
			return;
		}
		int width = view.getWidth();
		int height = view.getHeight();
		// Clamped to the view, so the dim strips never extend past its bounds when the frame is
		// partly off-screen.
		int left = clamp(r.left, width);
		int right = clamp(r.right, width);
		int top = clamp(r.top, height);
		int bottom = clamp(r.bottom, height);
		// The top and bottom strips span the full width, while the left and right strips fill only
		// the height between them, so no area is dimmed twice.
		canvas.drawRect(0, 0, width, top, dimPaint);
		canvas.drawRect(0, bottom, width, height, dimPaint);
		canvas.drawRect(0, top, left, bottom, dimPaint);
		canvas.drawRect(right, top, width, bottom, dimPaint);

		outlinePaint.setColor(mode == ModifyMode.None ? Color.WHITE : 0xFFFF8A00);
		canvas.drawRect(r, outlinePaint);
		float centerX = r.exactCenterX();
		float centerY = r.exactCenterY();
		canvas.drawCircle(r.left, centerY, handleRadius, handlePaint);
		canvas.drawCircle(r.right, centerY, handleRadius, handlePaint);
		canvas.drawCircle(centerX, r.top, handleRadius, handlePaint);
		canvas.drawCircle(centerX, r.bottom, handleRadius, handlePaint);
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(max, value));
	}
}
