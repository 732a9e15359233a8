/*
 * Base of list entries: a display name, an optional action and an icon that each subclass
 * supplies.
 */
package com.valrebex.adwork.easywork.model;

import android.graphics.drawable.Drawable;

public abstract class Item {
	public String name;
	public Action action;

	public Item(String name) {
		this.name = name;
	}

	public abstract Drawable getIcon();
}
