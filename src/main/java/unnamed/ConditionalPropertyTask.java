/*
 * Wraps a conditional user property and its ServiceContainer in a Runnable, so the call to
 * ServiceContainer.applyProperty happens on whatever thread later runs it.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

public final class ConditionalPropertyTask implements Runnable {
  public final AppMeasurement.ConditionalUserProperty property;
  public final ServiceContainer manager;
  public ConditionalPropertyTask(ServiceContainer manager, AppMeasurement.ConditionalUserProperty property) {
    this.manager = manager;
    this.property = property;
  }
  @Override
  public final void run() {
    ServiceContainer.applyProperty(manager, property);
  }
}
