/*
 * Releases the item through its loader; LoadableItem.load creates this action only once a loader
 * is set.
 */
package com.valrebex.adwork.easywork.model;

class ReloadAction implements Action {
	final LoadableItem item;

	ReloadAction(LoadableItem item) {
		this.item = item;
	}

	@Override
	public void perform() {
		item.loader.release(item);
	}
}
