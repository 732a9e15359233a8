/*
 * Passes every intent it receives, unfiltered, to the UpdateCallback given at construction. That
 * callback must be non-null before any broadcast arrives.
 */
package com.valrebex.adwork.easywork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateUiReceiver extends BroadcastReceiver {

	private UpdateCallback callback = null;

	public UpdateUiReceiver(UpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// forward the received intent to the callback
		callback.onUpdate(intent);
	}

}
