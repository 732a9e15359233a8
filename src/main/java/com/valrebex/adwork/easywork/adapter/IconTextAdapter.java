/*
 * Shows a list of categories, each with a label in a font from the app assets and an icon.
 * Positions stored as tags in AppSettings get their active icon instead. The favorite positions
 * are read once, in the constructor, so changed tags only show once a new adapter is built or
 * favorites is reassigned.
 */
package com.valrebex.adwork.easywork.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.adwork.easywork.R;
import com.valrebex.adwork.easywork.device.AppSettings;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
	/**
	 * Holds Integer positions, not labels, so getView can test a row's position directly.
	 */
	public ArrayList favorites;
	private Context context;
	private String[] labels;
	private int[] icons;
	private int[] activeIcons;
	private LayoutInflater inflater;
	private Typeface typeface;
	private AppSettings settings;

	public IconTextAdapter(Context context, String[] labels, int[] icons,
			int[] activeIcons) {
		this.context = context;
		this.labels = labels;
		this.icons = icons;
		this.activeIcons = activeIcons;
		settings = AppSettings.getInstance(this.context);
		inflater = LayoutInflater.from(this.context);
		typeface = Typeface.createFromAsset(this.context.getAssets(),
				"HiraginoSans.ttf");
		// Runs after settings is assigned, because loadFavorites reads the tags from it.
		loadFavorites();
	}

	// Positions stored in the settings are shown with their active icon.
	private void loadFavorites() {
		favorites = new ArrayList();
		String[] tags = settings.getTags();
		if (tags != null) {
			for (String tag : tags) {
				// A tag that is not a whole number throws NumberFormatException here and the
				// constructor fails.
				favorites.add(Integer.parseInt(tag));
			}
		}
	}

	@Override
	public int getCount() {
		// The count comes from icons alone, so labels and activeIcons must be at least as long, or
		// getView throws for the extra positions.
		return icons != null ? icons.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category, null);
			holder = new ItemHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			// Recycled views carry the ItemHolder set at inflation, so the two findViewById
			// lookups run once per view.
			holder = (ItemHolder) convertView.getTag();
		}
		holder.label.setText(labels[position]);
		holder.label.setTypeface(typeface);
		// The int position is boxed to Integer, which matches the Integer values stored by
		// loadFavorites.
		if (favorites.contains(position)) {
			holder.icon.setImageResource(activeIcons[position]);
		} else {
			holder.icon.setImageResource(icons[position]);
		}
		return convertView;
	}
}
