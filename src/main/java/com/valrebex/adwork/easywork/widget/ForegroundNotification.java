/*
 * Creates the Notification that a Service passes when it goes into the foreground. Each create()
 * call builds a new notification. From Android 8 on it also makes sure the notification channel
 * exists before building. The icon falls back to a system default, and the old builder calls are
 * used on older releases, so it works on every API level the app runs on.
 */
package com.valrebex.adwork.easywork.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.valrebex.adwork.easywork.R;

/**
 * Builds the ongoing notification that keeps a service in the foreground: the app's icon and
 * name. From Android 8 on it goes through a low-importance channel, created here if missing.
 */
public class ForegroundNotification {

	/**
	 * Every notification built here shares this one channel id, so the channel is created at most
	 * once per install.
	 */
	private static final String CHANNEL_ID = "foreground";

	/**
	 * Gives the strings, application info and NotificationManager; the notification is built for
	 * this service.
	 */
	private final Service service;

	public ForegroundNotification(Service service) {
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	public Notification create() {
		String appName = service.getString(R.string.app_name);
		// The launcher icon when the manifest gives one, else the system's default app icon.
		int icon = service.getApplicationInfo().icon;
		if (icon == 0) {
			icon = android.R.drawable.sym_def_app_icon;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
			// Creates the channel only when it is missing, so later calls reuse the one that
			// already exists.
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(service, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(service);
		}
		builder.setSmallIcon(icon)
				.setContentTitle(appName)
				.setOngoing(true)
				.setWhen(System.currentTimeMillis());
		// build() was added in API 16; below that the older getNotification() call gives the same
		// result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return builder.build();
		}
		return builder.getNotification();
	}

}
