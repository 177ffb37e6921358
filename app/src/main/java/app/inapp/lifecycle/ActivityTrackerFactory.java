package app.inapp.lifecycle;

import javax.inject.Provider;

/**
 * Builds a new ActivityTracker on each get(). The component wraps the shared INSTANCE in a
 * DoubleCheck, so the app ends up with one tracker.
 */
public final class ActivityTrackerFactory implements Provider<ActivityTracker> {
  @Override
  public ActivityTracker get() {
    return new ActivityTracker();
  }

  public static ActivityTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The factory holds no state, so one lazily created instance serves every component.
   */
  public static final class InstanceHolder {
    public static final ActivityTrackerFactory INSTANCE = new ActivityTrackerFactory();
  }
}
