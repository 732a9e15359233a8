/*
 * Runs a task on the worker thread that ImageUtils.runWithProgress starts and keeps its progress
 * dialog in step with the activity. The dialog is shown on start, hidden on stop, and dismissed on
 * destroy or after the task.
 */
package com.valrebex.adwork.easywork.widget;

import android.app.ProgressDialog;
import android.os.Handler;

class ProgressTask extends MonitoredActivityListenerAdapter implements Runnable {
	private final Runnable task;
	private final Handler handler;
	final MonitoredActivity activity;
	final ProgressDialog dialog;
	
	public ProgressTask(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler) {
		this.activity = activity;
		this.dialog = dialog;
		this.task = task;
		// Registering here lets lifecycle events reach the task before run begins.
		this.activity.addListener(this);
		this.handler = handler;
	}

	@Override
	public void onActivityDestroyed(MonitoredActivity activity) {                          
		// Dismisses at once and drops the copy run posted, if still queued, so it does not run
		// twice.
		dismissRunnable.run();
		handler.removeCallbacks(dismissRunnable);
	}

	@Override
	public void onActivityStarted(MonitoredActivity activity) {
		dialog.show();
	}

	@Override
	public void onActivityStopped(MonitoredActivity activity) {
		dialog.hide();
	}

	@Override
	public void run() {
		try {
			task.run();
		}
		finally {
			// In finally so the dialog is dismissed even when task throws.
			handler.post(dismissRunnable);
		}
		
	}

	private final Runnable dismissRunnable = new ProgressDismisser(this);
}
