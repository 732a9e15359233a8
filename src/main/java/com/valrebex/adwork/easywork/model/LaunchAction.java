/*
 * Starts the app's launch intent with the stored context, and does nothing when loadAppInfo found
 * no launchable activity.
 */
package com.valrebex.adwork.easywork.model;

import android.content.Context;

class LaunchAction implements Action {
	final AppItem app;
	private final Context context;

	LaunchAction(AppItem app, Context context) {
		this.app = app;
		this.context = context;
	}

	@Override
	public void perform() {
		if (app.launchIntent != null) {
			context.startActivity(app.launchIntent);
		}
	}
}
