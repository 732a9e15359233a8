/*
 * An item with a panel type number, plus an icon and action set from outside; getIcon returns null
 * until icon is assigned.
 */
package com.valrebex.adwork.easywork.model;

import android.graphics.drawable.Drawable;

public class ResourceItem extends Item {
	public int panelType;
	public Drawable icon;

	public ResourceItem(String name, int panelType) {
		super(name);
		this.panelType = panelType;
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
