/*
 * Keeps the five views of one contact row, so IndexedContactAdapter can refill a recycled row
 * without looking its views up again.
 */
package com.valrebex.adwork.easywork.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactRowHolder {
	final IndexedContactAdapter adapter;
	
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView sectionView;
	ImageView checkView;
	
	public ContactRowHolder(IndexedContactAdapter adapter){
		this.adapter = adapter;
	}
}
