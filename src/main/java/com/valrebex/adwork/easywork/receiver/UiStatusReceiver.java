/*
 * Starts TouchListenerService on every broadcast it receives. The action is not inspected, so any
 * broadcast routed here starts the service.
 */
package com.valrebex.adwork.easywork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrebex.adwork.easywork.TouchListenerService;

public class UiStatusReceiver extends BroadcastReceiver {

	public static String userStatusAction = "com.valrebex.USER_STATUS_CHANGED";

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, TouchListenerService.class));
	}

}
