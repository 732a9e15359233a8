/*
 * Service handler with two messages. Message 0 restarts UserService when the last upload is over
 * three hours old; message 1 opens CleanUpActivity in a new task.
 */
package com.valrebex.adwork.easywork;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valrebex.adwork.easywork.service.UserService;

class TouchServiceHandler extends Handler {
	final TouchListenerService service;
	
	TouchServiceHandler(TouchListenerService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 超过间隔则重新启动UserService，并定时再次检查
			long lastTime = service.settings.getLastUploadTime();
			if ((System.currentTimeMillis() - lastTime) > 3*AppConstants.HOUR_MILLIS) {
				service.startService(new Intent(service, UserService.class));
			}
			// Reposted whether or not the service started, so checks repeat every three hours. An
			// upload 4 hours ago starts the service now; one 2 hours ago waits for the next check.
			service.handler.sendEmptyMessageDelayed(0, 3*AppConstants.HOUR_MILLIS);
			break;
		case 1:
			Intent intent = new Intent(service.getApplicationContext(), CleanUpActivity.class);
			service.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		default:
			break;
		}
	}
}
