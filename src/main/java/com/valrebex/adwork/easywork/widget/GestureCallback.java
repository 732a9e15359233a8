/*
 * Turns GestureDetector fling callbacks into calls to GestureLayout. It sets the layout's
 * pendingFling flag first, then hands over the horizontal speed.
 */
package com.valrebex.adwork.easywork.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * GestureDetector listener of GestureLayout. A fling that is more horizontal than vertical is
 * marked pending and handed to GestureLayout.onFling, which decides by the sign of velocityX.
 * Everything else is left to the views.
 */
class GestureCallback extends GestureDetector.SimpleOnGestureListener {

	final GestureLayout layout;

	GestureCallback(GestureLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// Set before onFling runs, so the flag is already 1 while GestureLayout handles this
			// fling.
			layout.pendingFling = 1;
			layout.onFling(velocityX);
			return true;
		}
		// A mostly vertical fling, or one with equal speeds, is not consumed.
		return false;
	}

}
