/*
 * Callback that the CardView calls with the clicked slot view.
 */
package com.valrebex.adwork.easywork.widget;

import android.view.View;

/**
 * Told when an item slot of a CardView is clicked. The slot's tag holds its item.
 */
public interface CardClickListener {

	void onCardClick(View v);
}
