/*
 * Relays the create, start, stop and destroy lifecycle events to registered
 * MonitoredActivityListener objects. Only listeners present when a hook runs are called, so a
 * listener added after onCreate never receives onActivityCreated.
 */
package com.valrebex.adwork.easywork.widget;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends Activity {

    /**
     * Callbacks run in registration order.
     */
    private final ArrayList listeners = new ArrayList();
    
    public void addListener(MonitoredActivityListener listener) {
        // contains compares with equals, so an equal listener is never registered twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MonitoredActivityListener listener) {
        // Removing a listener that is not registered changes nothing.
        listeners.remove(listener);
    }

    /**
     * Each hook calls super first, then the listeners. Listeners must not add or remove themselves
     * inside a callback, or the iterator throws ConcurrentModificationException; onDestroy walks a
     * copy, so a listener may remove itself there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Iterator iterator= listeners.iterator(); iterator.hasNext();){
        	MonitoredActivityListener listener = (MonitoredActivityListener)iterator.next();
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Iterator iterator=new ArrayList(listeners).iterator(); iterator.hasNext();) {
        	MonitoredActivityListener listener = (MonitoredActivityListener)iterator.next();
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Iterator iterator= listeners.iterator(); iterator.hasNext();) {
        	MonitoredActivityListener listener = (MonitoredActivityListener)iterator.next();
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Iterator iterator= listeners.iterator(); iterator.hasNext();) {
        	MonitoredActivityListener listener = (MonitoredActivityListener)iterator.next();
            listener.onActivityStopped(this);
        }
    }
}
