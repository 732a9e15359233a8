package com.valrebex.adwork.easywork;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * On dismiss, broadcasts "show_turn_table" so the turn table can be shown again.
 */
class TurnTableDismissListener2 implements DialogInterface.OnDismissListener {

	final TransparentActivity activity;
	TurnTableDismissListener2(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent("show_turn_table");
		activity.sendBroadcast(intent);
	}

	
}
