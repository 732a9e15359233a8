/*
 * Lifecycle callbacks from a MonitoredActivity; ProgressTask uses them to show, hide and dismiss
 * its dialog.
 */
package com.valrebex.adwork.easywork.widget;

public interface MonitoredActivityListener {
	void onActivityCreated(final MonitoredActivity activity);

	void onActivityDestroyed(final MonitoredActivity activity);

	void onActivityStarted(final MonitoredActivity activity);

	void onActivityStopped(final MonitoredActivity activity);

}
