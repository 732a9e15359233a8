/*
 * Empty implementations of every MonitoredActivityListener callback, so a subclass such as
 * ProgressTask overrides only the ones it needs.
 */
package com.valrebex.adwork.easywork.widget;

public class MonitoredActivityListenerAdapter implements MonitoredActivityListener {

	@Override
	public void onActivityCreated(MonitoredActivity activity) {
		
	}

	@Override
	public void onActivityDestroyed(MonitoredActivity activity) {
		
	}

	@Override
	public void onActivityStarted(MonitoredActivity activity) {
		
	}

	@Override
	public void onActivityStopped(MonitoredActivity activity) {
		
	}

}
