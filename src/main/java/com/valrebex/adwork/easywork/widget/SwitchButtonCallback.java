/*
 * Forwards drag events to a SwitchButton: it marks dragging, moves the thumb and redraws on
 * progress, and on end sets the checked state from the thumb position.
 */
package com.valrebex.adwork.easywork.widget;

class SwitchButtonCallback implements DragCallback {

	final SwitchButton switchButton;
	
	SwitchButtonCallback(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}
	
	@Override
	public void onDragStart() {
		switchButton.dragging = true;
	}

	@Override
	public void onDragProgress(int progress) {
		switchButton.moveThumb(progress);
		switchButton.postInvalidate();
	}

	@Override
	public boolean isInsideBounds() {
		// Strict comparisons: a thumb touching either track edge counts as outside.
		return switchButton.thumbBounds.right < switchButton.trackBounds.right && switchButton.thumbBounds.left > switchButton.trackBounds.left;
	}

	@Override
	public void onDragEnd() {

		// The state is set before dragging is cleared.
		switchButton.setCheckedInClass(switchButton.getStatusBasedOnPos());
		switchButton.dragging = false;
	}

}
