/*
 * Implemented by whatever follows a SwitchButton's thumb. Progress values are deltas per move, so
 * their running sum is the thumb's offset since onDragStart.
 */
package com.valrebex.adwork.easywork.widget;

/**
 * Drag events of a SwitchButton, in order: onDragStart once, onDragProgress for each move, then
 * onDragEnd once. isInsideBounds tells whether the thumb is still between the two ends.
 */
public interface DragCallback {

	void onDragStart();

	/**
	 * @param progress how far the thumb moves this time, in px (negative is to the left)
	 */
	void onDragProgress(int progress);

	boolean isInsideBounds();

	void onDragEnd();
}
