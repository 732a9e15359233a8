/*
 * Any message it handles, whatever its contents, makes the server leave foreground state and
 * remove its notification.
 */
package com.valrebex.adwork.easywork.service;

import android.os.Handler;
import android.os.Message;

class SuitStopHandler extends Handler {
	final SuitServer server;

	SuitStopHandler(SuitServer server) {
		this.server = server;
	}

	@Override
	public void handleMessage(Message msg) {
		server.stopForeground(true /* 去掉notification */);

	}

}
