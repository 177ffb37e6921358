/*
 * Supplies the PiamBuilder for InAppComponentImpl, which caches it with DoubleCheck; the
 * ActivityTracker input is read only when get() runs.
 */
package app.component3;

import javax.inject.Provider;

import app.inapp.lifecycle.ActivityTracker;

/**
 * Builds a new PiamBuilder from the ActivityTracker on each get().
 */
public final class ReleaseChannelFactory implements Provider {
  public final Provider<ActivityTracker> activityTrackerProvider;

  public ReleaseChannelFactory(Provider<ActivityTracker> activityTrackerProvider) {
    this.activityTrackerProvider = activityTrackerProvider;
  }

  @Override
  public Object get() {
    return new PiamBuilder(activityTrackerProvider.get());
  }
}
