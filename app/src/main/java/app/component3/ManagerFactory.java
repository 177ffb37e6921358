package app.component3;

import javax.inject.Provider;

import app.inapp.events.AnalyticsEventBridge;
import app.inapp.events.ForegroundTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamDependencies. The five arguments follow that constructor's order, matched by type
 * parameter rather than field name. Each get() creates a new instance.
 */
public final class ManagerFactory implements Provider {
  public final Provider<AnalyticsEventBridge> analyticsEventBridgeProvider;

  public final Provider<PiamMessageStore> deviceProvider;

  public final Provider<ProgrammaticEventStream> sdkProvider;

  public final Provider<PiamSettings> configProvider;

  public final Provider<ForegroundTracker> foregroundTrackerProvider;

  public ManagerFactory(Provider<AnalyticsEventBridge> analyticsEventBridgeProvider,
      Provider<PiamMessageStore> deviceProvider, Provider<ProgrammaticEventStream> sdkProvider,
      Provider<PiamSettings> configProvider, Provider<ForegroundTracker> foregroundTrackerProvider) {
    this.analyticsEventBridgeProvider = analyticsEventBridgeProvider;
    this.deviceProvider = deviceProvider;
    this.sdkProvider = sdkProvider;
    this.configProvider = configProvider;
    this.foregroundTrackerProvider = foregroundTrackerProvider;
  }

  @Override
  public Object get() {
    return new PiamDependencies(analyticsEventBridgeProvider.get(), deviceProvider.get(), sdkProvider.get(), configProvider.get(), foregroundTrackerProvider.get());
  }
}
