package com.google.android.gms.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services measurement's AppMeasurement (not served), as ConditionalPropertyTask,
 * AnalyticsBridge and ServiceContainer name it: listeners can register; no events are produced.
 */
public class AppMeasurement {
    public final List<OnEventListener> listeners = new ArrayList<OnEventListener>();

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    public interface OnEventListener {
    }

    public static class ConditionalUserProperty {
    }
}
