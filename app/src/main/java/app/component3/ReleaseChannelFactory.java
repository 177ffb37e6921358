package app.component3;

import app.inapp.lifecycle.ActivityTracker;

/**
 * Builds a new PiamBuilder from the ActivityTracker on each get().
 */
public final class ReleaseChannelFactory implements v.a.a {
  public final v.a.a<ActivityTracker> appInfoProvider;

  public ReleaseChannelFactory(v.a.a<ActivityTracker> appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public Object get() {
    return new PiamBuilder(appInfoProvider.get());
  }
}
