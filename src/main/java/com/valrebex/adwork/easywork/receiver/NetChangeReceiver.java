/*
 * Handles two broadcasts and ignores any other action. The PRESENT action starts
 * TouchListenerService when no instance exists. A connectivity change sends data_refresh and
 * starts UserService to upload usage.
 */
package com.valrebex.adwork.easywork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.valrebex.adwork.easywork.AppConstants;
import com.valrebex.adwork.easywork.TouchListenerService;
import com.valrebex.adwork.easywork.device.AppSettings;
import com.valrebex.adwork.easywork.service.UserService;

/**
 * 网络状态变化
 */
public class NetChangeReceiver extends BroadcastReceiver {

	public NetChangeReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (TextUtils.equals(intent.getAction(), "com.valrebex.adwork.easywork.PRESENT")) {
			if (TouchListenerService.instance == null) {
				Intent serviceIntent = new Intent(context, TouchListenerService.class);
				context.startService(serviceIntent);
			}
		} else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
			context.sendBroadcast(new Intent("data_refresh"));
			// The upload starts only after more than three hours since the last successful upload,
			// the time that UserService records.
			if (System.currentTimeMillis() - AppSettings.getInstance(context).getLastUploadTime() > (3 * AppConstants.HOUR_MILLIS)) {
				Intent serviceIntent = new Intent(context, UserService.class);
				context.startService(serviceIntent);
			}
		}

	}

}
