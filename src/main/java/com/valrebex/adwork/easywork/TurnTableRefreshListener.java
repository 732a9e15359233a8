/*
 * When the dialog is dismissed, broadcasts the "show_turn_table" action and cancels the activity's
 * app loading task; cancelLoading does nothing if the task is already cancelled.
 */
package com.valrebex.adwork.easywork;

import android.content.DialogInterface;
import android.content.Intent;

class TurnTableRefreshListener implements DialogInterface.OnDismissListener {

	final TransparentActivity activity;
	TurnTableRefreshListener(TransparentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		activity.sendBroadcast(new Intent("show_turn_table"));
		activity.loadAppsTask.cancelLoading();
	}

	
}
