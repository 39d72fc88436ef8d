package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Stand-in for the Firebase analytics connector's event listener that AnalyticsBridge registers
 * (not served): it keeps the bridge it reports to.
 */
public class EventRelay implements AppMeasurement.OnEventListener {
    public final AnalyticsBridge bridge;

    public EventRelay(AnalyticsBridge bridge) {
        this.bridge = bridge;
    }
}
