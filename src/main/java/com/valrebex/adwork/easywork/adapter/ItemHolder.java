/*
 * Caches one category row's label and icon views so IconTextAdapter.getView can skip the lookups
 * on recycled views.
 */
package com.valrebex.adwork.easywork.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder {
	final IconTextAdapter adapter;

	public ItemHolder(IconTextAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView label;
	public ImageView icon;
}
