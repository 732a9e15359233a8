package com.valrebex.adwork.easywork.model;

import android.graphics.drawable.Drawable;

/**
 * icon stays null until assigned. setAction replaces any earlier action.
 */
public class ResourceItem extends Item {
	public int count;
	public Drawable icon;

	public ResourceItem(String name, int count) {
		super(name);
		this.count = count;
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
