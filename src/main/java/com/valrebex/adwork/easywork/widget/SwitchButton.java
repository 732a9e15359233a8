/*
 * Draws and drives an on/off switch, all from two rectangles. trackBounds is the padded area set
 * in onSizeChanged. thumbBounds is moved by placeThumb for a settled state and by moveThumb during
 * a drag. A touch becomes a drag once it passes the slop; drag steps go through dragCallback. On
 * release finishDrag pushes the thumb to an end, and the state follows the thumb's position. A
 * plain tap goes through performClick, and the setChecked override then snaps the thumb. While
 * dragging, onDraw takes the colour from the thumb's position, not from isChecked.
 */
package com.valrebex.adwork.easywork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CompoundButton;

/**
 * A plain on/off switch: a rounded track and a round thumb that sits at the right end while
 * checked and at the left end while not. A tap toggles it. The thumb can also be dragged; on
 * release it goes on to the nearer end and that end sets the state. Changes made by the user
 * reach the OnCheckedChangeListener as for any CompoundButton.
 */
public class SwitchButton extends CompoundButton {

	/**
	 * Fixed colours; onDraw draws each at alpha 128 while the button is disabled.
	 */
	private static final int TRACK_ON_COLOR = Color.parseColor("#3399ff");
	private static final int TRACK_OFF_COLOR = Color.parseColor("#d6d6d6");
	private static final int THUMB_COLOR = Color.WHITE;
	private static final int THUMB_BORDER_COLOR = Color.parseColor("#c0c0c0");

	/** True from the start of a drag to its end (set by the DragCallback). */
	boolean dragging = false;
	/** Where the thumb is. It moves only within trackBounds. */
	Rect thumbBounds = new Rect();
	/** The track, which is also the room the thumb moves in. */
	Rect trackBounds = new Rect();

	/**
	 * Every drag start, step and end goes through this callback, which is given this button.
	 */
	private DragCallback dragCallback = new SwitchButtonCallback(this);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF drawRect = new RectF();
	/**
	 * Scaled touch slop in px. Horizontal movement beyond it from downX turns the touch into a
	 * drag.
	 */
	private int touchSlop;
	private float downX;
	/**
	 * x position already applied to the thumb; each move applies only the whole pixels added since
	 * then.
	 */
	private float lastX;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	/**
	 * wrap_content gives 52 x 30 dp. The text layout is still measured by the parent classes,
	 * though the button has no text.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 with no padding this asks for 104 x 60 px; resolveSize lets an exact spec,
		// or a smaller at-most spec, win.
		int width = (int) (52 * density) + getPaddingLeft() + getPaddingRight();
		int height = (int) (30 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		trackBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		// The thumb's place depends on the track size, so it is set again from the current state
		// after every size change.
		placeThumb(isChecked());
	}

	/**
	 * The thumb is a square as high as the track, at the end of the given state.
	 */
	private void placeThumb(boolean checked) {
		// With a 104 x 60 track at (0, 0), the thumb is 60 x 60 with left 0 when off, or left 104
		// - 60 = 44 when on.
		int size = trackBounds.height();
		int left = checked ? trackBounds.right - size : trackBounds.left;
		thumbBounds.set(left, trackBounds.top, left + size, trackBounds.bottom);
		invalidate();
	}

	/**
	 * Moves the thumb by offset px, kept within the track.
	 */
	void moveThumb(int offset) {
		int left = thumbBounds.left + offset;
		// Keeps the thumb's right edge inside the track: with a 0..104 track, a 60-wide thumb at
		// left 40 and offset +20, left becomes min(60, 44) = 44.
		left = Math.min(left, trackBounds.right - thumbBounds.width());
		left = Math.max(left, trackBounds.left);
		thumbBounds.offsetTo(left, thumbBounds.top);
	}

	/**
	 * Checked when the thumb's centre is right of the track's centre.
	 */
	boolean getStatusBasedOnPos() {
		// When the two centres are equal the result is false (off).
		return thumbBounds.centerX() > trackBounds.centerX();
	}

	/**
	 * Sets the state from within the button, as a user change: setChecked puts the thumb at its
	 * end and tells the listener if the state differs.
	 */
	void setCheckedInClass(boolean checked) {
		// The click sound plays only on a real change. setChecked still runs every time so the
		// thumb snaps back to its end.
		if (checked != isChecked()) {
			playSoundEffect(SoundEffectConstants.CLICK);
		}
		setChecked(checked);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Called by the CompoundButton constructor before the fields exist.
		if (thumbBounds != null && trackBounds != null) {
			placeThumb(checked);
		}
	}

	/**
	 * Moving further than the touch slop starts a drag; the thumb follows the finger. On release a
	 * drag ends through the DragCallback, and a touch that never became a drag is a click, which
	 * toggles. A cancelled drag puts the thumb back.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX = x;
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts, so vertical movement alone never starts a drag.
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				// lastX stays at the touch-down point, so the thumb catches up with the finger.
				dragCallback.onDragStart();
				ViewParent parent = getParent();
				if (parent != null) {
					// Keeps a scrolling parent from taking over the rest of this gesture once the
					// thumb is being dragged.
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// The cast drops the fraction: with lastX 10 and x 13.7, the offset is 3 and lastX
				// becomes 13, so 0.7 px carries over.
				int offset = (int) (x - lastX);
				// The fraction left over is kept for the next move.
				lastX += offset;
				dragCallback.onDragProgress(offset);
			}
			break;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			if (dragging) {
				finishDrag();
			} else {
				// CompoundButton.performClick toggles the state, and the setChecked override then
				// moves the thumb to the new end.
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			if (dragging) {
				dragging = false;
				placeThumb(isChecked());
			}
			break;
		}
		// Consumes every action once enabled, so the button keeps getting the gesture after
		// ACTION_DOWN.
		return true;
	}

	/**
	 * The thumb goes on to the nearer end while it is between the ends, then the drag ends there.
	 */
	private void finishDrag() {
		// Steps a whole track width toward the nearer end. The loop makes at most 10 calls and
		// stops as soon as isInsideBounds is false.
		int step = getStatusBasedOnPos() ? trackBounds.width() : -trackBounds.width();
		for (int i = 0; i < 10 && dragCallback.isInsideBounds(); i++) {
			dragCallback.onDragProgress(step);
		}
		dragCallback.onDragEnd();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// During a drag the track colour follows the thumb, showing the state a release there
		// would give.
		boolean on = dragging ? getStatusBasedOnPos() : isChecked();
		int alpha = isEnabled() ? 255 : 128;
		float radius = trackBounds.height() / 2f;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(on ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
		paint.setAlpha(alpha);
		drawRect.set(trackBounds);
		canvas.drawRoundRect(drawRect, radius, radius, paint);

		// The thumb is drawn 2 px inside its bounds so a rim of the track shows around it.
		float cx = thumbBounds.exactCenterX();
		float cy = thumbBounds.exactCenterY();
		// Clamped at 0 so a track under 4 px high never gets a negative radius.
		float thumbRadius = Math.max(0, thumbBounds.height() / 2f - 2);
		paint.setColor(THUMB_COLOR);
		paint.setAlpha(alpha);
		canvas.drawCircle(cx, cy, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(THUMB_BORDER_COLOR);
		paint.setAlpha(alpha);
		canvas.drawCircle(cx, cy, thumbRadius, paint);
	}

}
