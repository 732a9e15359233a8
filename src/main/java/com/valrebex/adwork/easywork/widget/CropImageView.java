/*
 * Draws crop highlight rectangles over a zoomable image and routes touches to them. Highlights
 * live in one list: onDraw paints each one after the image, and the scroll, zoom and layout
 * callbacks keep each highlight's matrix in step with the image matrix. Touch handling reads the
 * busy and waitingToPick flags of the hosting CropImage. While picking, down and move focus the
 * highlight under the finger, and up commits the focused one and hides the rest. Otherwise, down
 * captures a highlight and an edge, move drags or resizes it, and up zooms to it. The context must
 * be a CropImage, or the cast in onTouchEvent throws.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ZoomableImageView {
	ArrayList highlightViews;
	CropHighlightView motionView;
	/**
	 * Edge code that getHit returned at ACTION_DOWN; it is passed unchanged to handleMotion on
	 * every later move of the same gesture.
	 */
	int hitEdge; // hit edge
	private Context context;
	/**
	 * Position of the previous event, so each move hands handleMotion only the delta since that
	 * event.
	 */
	float lastTouchX;
	float lastTouchY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlightViews = new ArrayList();
		motionView = null;
		this.context = context;
	}
	/**
	 * select highlight when multicrop 
	 * @param event
	 */
	private void selectHighlightAt(MotionEvent event) {
		// Clears focus everywhere first, so at most one highlight ends up focused.
		for (int i = 0; i < highlightViews.size(); i++) {
			CropHighlightView highlightview = (CropHighlightView) highlightViews.get(i);
			highlightview.setFocused(false);
			highlightview.refresh();
		}
		int size = highlightViews.size();
		int i = 0;
		// Stops at the first highlight that reports a hit, so where highlights overlap the one
		// earlier in the list wins.
		while (true) {
			if (i >= size)
				break;
			CropHighlightView view = (CropHighlightView) highlightViews.get(i);
			if (view.getHit(event.getX(), event.getY()) == CropHighlightView.HIT_NONE) {
				i++;
				continue;
			} else {
				if (!view.isFocused()) {
					view.setFocused(true);
					view.refresh();
				}
				break;
			}
		}
		invalidate();
	}
	/**
	 * adjust image position, keep image in crop highlight cover
	 * @param hv
	 */
	private void keepInBounds(CropHighlightView hv) {
		Rect r = hv.drawRect;
		// A positive dx means the rect's left edge lies left of viewLeft; a negative right means
		// its right edge lies past viewRight. For example, viewLeft 0 and r.left -20 give dx 20.
		// The left correction takes priority, and the right one is used only when dx is 0; the
		// same holds for top and bottom.
		int dx = Math.max(0, viewLeft - r.left);
		int right = Math.min(0, viewRight - r.right);
		int dy = Math.max(0, viewTop - r.top);
		int bottom = Math.min(0, viewBottom - r.bottom);
		if (dx == 0) {
			dx = right;
		}
		if (dy == 0) {
			dy = bottom;
		}
		if (dx != 0 || dy != 0) {
			panBy(dx, dy);
		}
	}
	/**
	 * scale image if we need
	 * @param hv
	 */
	private void zoomToHighlight(CropHighlightView hv) {
		Rect r = hv.drawRect;
		float width = r.width();
		float height = r.height();
		// With a 1000x800 view, a 300x200 rect and scale 1, the ratios are 1000/300*0.6=2.0 and
		// 800/200*0.6=2.4. The smaller one, 2.0, times the current scale gives the target, which
		// is never below 1.
		float targetScale = Math.max(1F, Math.min((float) getWidth() / width * 0.6F, (float) getHeight() / height * 0.6F)
				* getScale());
		// Zooms only when the relative change exceeds 10%; from 1 to 2.0 it is 0.5. The crop
		// rect's center is mapped through the image matrix to view coordinates and used as the
		// zoom pivot.
		if (Math.abs(targetScale - getScale()) / targetScale > 0.1D) {
			float centerPoint[] = { hv.cropRect.centerX(), hv.cropRect.centerY() };
			Matrix matrix = getImageMatrix();
			matrix.mapPoints(centerPoint);
			float x = centerPoint[0];
			float y = centerPoint[1];
			zoomTo(targetScale, x, y, 300);
		}
		// Runs whether or not a zoom happened.
		keepInBounds(hv);
	}

	@Override
	protected void onScroll(float dx, float dy) {
		super.onScroll(dx, dy);		
		for (int i = 0; i < highlightViews.size(); i++) {
			CropHighlightView hv = (CropHighlightView) highlightViews.get(i);
			// Applies the same translation the image received, so the highlights stay fixed on the
			// image content.
			hv.matrix.postTranslate(dx, dy);
			hv.refresh();
		}
	}

	@Override
	protected void onZoom(float scale, float centerX, float centerY) {
		super.onZoom(scale, centerX, centerY);
		CropHighlightView hv;
		// The refresh sits in the loop's update clause, so it runs after each highlight's matrix
		// is copied from the image matrix.
		for (Iterator iterator = highlightViews.iterator(); iterator
				.hasNext(); hv.refresh()) {
			hv = (CropHighlightView) iterator.next();
			hv.matrix.set(getImageMatrix());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < highlightViews.size(); i++) {
			((CropHighlightView) highlightViews.get(i)).draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		CropHighlightView hv;
		// Skipped while BitmapHolder has no bitmap; the focused highlight is zoomed to again after
		// each layout.
		if (BitmapHolder.getBitmap() != null) {
			for (Iterator iterator = highlightViews.iterator(); iterator
					.hasNext();) {
				hv = (CropHighlightView) iterator.next();
				hv.matrix.set(getImageMatrix());
				hv.refresh();
				if (hv.focused) {
					zoomToHighlight(hv);
				}
			}
		}
	}

	public void addHighlightView(CropHighlightView hv) {
		highlightViews.add(hv);
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CropImage cropImage = (CropImage) context;
		// While the host is busy, the event is not consumed.
		if (cropImage.busy) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (cropImage.waitingToPick) {
				selectHighlightAt(event);
				break;
			}
			
			// The first highlight that reports a hit captures the gesture; HIT_MOVE selects Move
			// mode and any other hit edge selects Grow.
			for (int i = 0; i < highlightViews.size(); i++) {
				int edge = ((CropHighlightView) highlightViews.get(i)).getHit(
						event.getX(), event.getY());

				if (edge != CropHighlightView.HIT_NONE) {
					hitEdge = edge;
					motionView = (CropHighlightView) highlightViews.get(i);

					lastTouchX = event.getX();
					lastTouchY = event.getY();

					motionView
							.setMode((edge == CropHighlightView.HIT_MOVE) ? ModifyMode.Move
									: ModifyMode.Grow);
					break;
				}

			}

			break;

		case MotionEvent.ACTION_UP:
			// Commits the focused highlight as selectedHighlight and hides all others. The early
			// return skips the recentering below and leaves motionView untouched.
			if (cropImage.waitingToPick) {
				for (int i = 0; i < highlightViews.size(); i++) {
					CropHighlightView cropHighlightView = ((CropHighlightView) highlightViews
							.get(i));
					if (cropHighlightView.isFocused()) {
						cropImage.selectedHighlight = cropHighlightView;
						for (int j = 0; j < highlightViews.size(); j++) {
							if (j != i) {
								((CropHighlightView) highlightViews.get(j))
										.setHidden(true);
							}
						}
						zoomToHighlight(cropHighlightView);
						cropImage.waitingToPick = false;
						return true;
					}

				}

			} else if (motionView != null) {
				// When a drag or resize ends, the view zooms to the result and the highlight
				// leaves edit mode.
				zoomToHighlight(motionView);
				motionView.setMode(ModifyMode.None);
			}

			motionView = null;
			break;

		case MotionEvent.ACTION_MOVE:
			if (cropImage.waitingToPick) {
				selectHighlightAt(event);
			} else if (motionView != null) {
				motionView.handleMotion(hitEdge, event.getX() - lastTouchX,
						event.getY() - lastTouchY);

				lastTouchX = event.getX();
				lastTouchY = event.getY();

				keepInBounds(motionView);
			}
			break;

		}
		// Runs after every branch above except the committed pick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			center(true, true);
			break;

		case MotionEvent.ACTION_MOVE:
			// Exact comparison: the image recenters during moves only when it is fully zoomed out.
			if (getScale() == 1.0F)
				center(true, true);
			break;
		}

		return true;
	}
}
