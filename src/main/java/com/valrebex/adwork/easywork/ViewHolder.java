/*
 * Caches one app row's views so AppListAdapter finds them through the row's tag instead of
 * searching the layout again.
 */
package com.valrebex.adwork.easywork;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView nameView;
	ImageView iconView;
	ImageView actionView;
	TextView selectedView;
	final AppListAdapter adapter;
	ViewHolder(AppListAdapter adapter){
		this.adapter = adapter;
	}
	
}
