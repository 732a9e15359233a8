/*
 * Base list adapter that leaves only binding to subclasses. getView gets a reused or new row from
 * ViewHolder.obtain with the fixed layoutId. It passes that row and the item at the position to
 * bindItem, then returns the holder's item view.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SectionBaseAdapter extends BaseAdapter {
	protected final int layoutId;
	protected List items;
	protected Context context;
	protected LayoutInflater inflater;
	
	public SectionBaseAdapter(Context context, List items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}
	
	private ViewHolder createRow(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutId, position);
	}
	
	public abstract void bindItem(ViewHolder holder, Object item);

	@Override
	public int getCount() {
		// items must not be null here, since its size is read directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = createRow(position, convertView, parent);
		bindItem(holder, getItem(position));
		return holder.getItemView();
	}
}
