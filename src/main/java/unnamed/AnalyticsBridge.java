/*
 * Connects an AppMeasurement instance to a listener: the constructor stores both, wraps this
 * bridge in an EventRelay and registers that relay for measurement events, so the relay can reach
 * the listener.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

public final class AnalyticsBridge implements AnalyticsHandle
{
	public Callbacks.Listener listener;
	public EventRelay eventListener;
	public AppMeasurement measurement;
	
	public AnalyticsBridge(AppMeasurement measurement, Callbacks.Listener listener)
	{
		this.listener = listener;
		this.measurement = measurement;
		this.eventListener = new EventRelay(this);
		// Registration happens last, after both fields are set, so the relay never sees a bridge
		// without its listener or measurement.
		this.measurement.registerOnMeasurementEventListener(this.eventListener);
	}
	
	/**
	 * Static accessor that returns the bridge's listener field as it is.
	 */
	public static Callbacks.Listener getListener(AnalyticsBridge bridge)
	{
		return bridge.listener;
	}
}
