/*
 * Turns the dismissal of the dialog it is attached to into a broadcast with the action
 * show_turn_table, sent through the held TransparentActivity. The dismissed dialog itself is never
 * read.
 */
package com.valrebex.adwork.easywork;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * On dismiss, broadcasts "show_turn_table" so the turn table can be shown again.
 */
class ContactDetailDismissListener implements DialogInterface.OnDismissListener {

	final TransparentActivity activity;
	ContactDetailDismissListener(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.sendBroadcast(new Intent("show_turn_table"));
	}

	
}
