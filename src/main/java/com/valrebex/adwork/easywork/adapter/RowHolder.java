/*
 * Keeps a row's title, subtitle, icon and badge views together so they can be reused.
 */
package com.valrebex.adwork.easywork.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
	TextView title;
	ImageView icon;
	ImageView badge;
	TextView subtitle;
}
