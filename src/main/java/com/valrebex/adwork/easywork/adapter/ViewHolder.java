/*
 * Wraps one inflated list row. obtain either inflates a new row and tags it with its holder, or
 * gets the holder back from a recycled convertView's tag. Adapters then return getItemView. Child
 * views are fetched through findView, and the setters return the holder so calls can be chained.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.device.ImageLoader;
import com.valrebex.adwork.easywork.device.SortOrder;

public class ViewHolder {
	/**
	 * Maps view id to child view so that each id is looked up only once.
	 */
	private final SparseArray views;
	private View itemView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		views = new SparseArray();
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how obtain finds this holder again when the row comes back as convertView.
		itemView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// convertView must be a row made by this class; any other tag fails the cast.
			holder = (ViewHolder) convertView.getTag();
			// Only position changes on reuse.
			holder.position = position;
		}
		return holder;
	}

	public View getItemView() {
		return itemView;
	}

	// Child views are looked up once and cached by id.
	public View findView(int viewId) {
		View childView = (View) views.get(viewId);
		if (childView == null) {
			childView = itemView.findViewById(viewId);
			// If the id is missing, null is stored, and the next get returns null again, so the
			// lookup repeats.
			views.put(viewId, childView);
		}

		return childView;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) this.findView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) this.findView(viewId)).setText(text);
		return this;
	}

	public ViewHolder loadImage(int viewId, String path) {
		// Fetched with the same pool size of 3 and LIFO order on every call.
		ImageLoader imageLoader = ImageLoader.getInstance(3, SortOrder.LIFO);
		ImageView iconView = (ImageView) this.findView(viewId);
		imageLoader.displayImage(path, iconView);
		return this;
	}
}
