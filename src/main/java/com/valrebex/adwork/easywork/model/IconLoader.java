/*
 * Loads a LoadableItem's icon: prepare is called from load, loadDrawable from getIcon, and release
 * from ReloadAction.
 */
package com.valrebex.adwork.easywork.model;

import android.graphics.drawable.Drawable;

public interface IconLoader {
	void prepare(LoadableItem item);

	Drawable loadDrawable(LoadableItem item);
	
	void release(LoadableItem item);
}
