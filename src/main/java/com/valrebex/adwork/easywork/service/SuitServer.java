/*
 * A started-only service whose single job, on every start command, is to show the shared
 * foreground notification under the same id and hand off to SuitStopHandler. It keeps no state
 * between starts.
 */
package com.valrebex.adwork.easywork.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valrebex.adwork.easywork.widget.ForegroundNotification;

/**
 * Started by TouchListenerService.startForegroundNotice right after that service went foreground.
 * It goes foreground with the same notification id, then SuitStopHandler takes it out of the
 * foreground and removes that notification, so TouchListenerService stays foreground without a
 * notification left in view.
 */
public class SuitServer extends Service {

	// the id TouchListenerService.startForegroundNotice uses
	private static final int NOTICE_ID = 2131034112;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service can only be started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Notification note = new ForegroundNotification(this).create();
		// Because the id is the same, the notification posted here replaces the one
		// TouchListenerService showed under it.
		startForeground(NOTICE_ID, note);
		new SuitStopHandler(this).sendEmptyMessage(0);
		return super.onStartCommand(intent, flags, startId);
	}
}
