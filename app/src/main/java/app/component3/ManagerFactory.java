package app.component3;

import app.inapp.events.AnalyticsEventBridge;
import app.inapp.events.ForegroundTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamDependencies. The five arguments follow that constructor's order, matched by type
 * parameter rather than field name. Each get() creates a new instance.
 */
public final class ManagerFactory implements v.a.a {
  public final v.a.a<AnalyticsEventBridge> sdkInfoProvider;

  public final v.a.a<PiamMessageStore> deviceProvider;

  public final v.a.a<ProgrammaticEventStream> sdkProvider;

  public final v.a.a<PiamSettings> configProvider;

  public final v.a.a<ForegroundTracker> receiverProvider;

  public ManagerFactory(v.a.a<AnalyticsEventBridge> sdkInfoProvider,
      v.a.a<PiamMessageStore> deviceProvider, v.a.a<ProgrammaticEventStream> sdkProvider,
      v.a.a<PiamSettings> configProvider, v.a.a<ForegroundTracker> receiverProvider) {
    this.sdkInfoProvider = sdkInfoProvider;
    this.deviceProvider = deviceProvider;
    this.sdkProvider = sdkProvider;
    this.configProvider = configProvider;
    this.receiverProvider = receiverProvider;
  }

  @Override
  public Object get() {
    return new PiamDependencies(sdkInfoProvider.get(), deviceProvider.get(), sdkProvider.get(), configProvider.get(), receiverProvider.get());
  }
}
