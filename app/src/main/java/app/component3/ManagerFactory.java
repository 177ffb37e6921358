/*
 * Turns five providers into a provider of PiamDependencies, which InAppComponentImpl returns from
 * getHandlers(). The factory holds no state besides the provider references. Those references are
 * read only when get() runs.
 */
package app.component3;

import javax.inject.Provider;

import app.inapp.events.AnalyticsEventBridge;
import app.inapp.events.ForegroundTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamDependencies. The five arguments follow that constructor's order. Each get() creates
 * a new instance.
 */
public final class ManagerFactory implements Provider {
  public final Provider<AnalyticsEventBridge> analyticsEventBridgeProvider;

  public final Provider<PiamMessageStore> piamMessageStoreProvider;

  public final Provider<ProgrammaticEventStream> programmaticEventStreamProvider;

  public final Provider<PiamSettings> piamSettingsProvider;

  public final Provider<ForegroundTracker> foregroundTrackerProvider;

  /**
   * In InAppComponentImpl the analytics bridge passed here is a local DoubleCheck provider, so
   * this field is its only long-lived holder.
   */
  public ManagerFactory(Provider<AnalyticsEventBridge> analyticsEventBridgeProvider,
      Provider<PiamMessageStore> piamMessageStoreProvider, Provider<ProgrammaticEventStream> programmaticEventStreamProvider,
      Provider<PiamSettings> piamSettingsProvider, Provider<ForegroundTracker> foregroundTrackerProvider) {
    this.analyticsEventBridgeProvider = analyticsEventBridgeProvider;
    this.piamMessageStoreProvider = piamMessageStoreProvider;
    this.programmaticEventStreamProvider = programmaticEventStreamProvider;
    this.piamSettingsProvider = piamSettingsProvider;
    this.foregroundTrackerProvider = foregroundTrackerProvider;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so the analytics bridge is read first, and a provider
    // that throws stops the ones after it from being read.
    return new PiamDependencies(analyticsEventBridgeProvider.get(), piamMessageStoreProvider.get(), programmaticEventStreamProvider.get(), piamSettingsProvider.get(), foregroundTrackerProvider.get());
  }
}
