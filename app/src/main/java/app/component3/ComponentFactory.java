package app.component3;

import m.a.a.json.MoshiProvider;

import app.inapp.lifecycle.ActivityTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds InAppConfig. The six arguments follow the InAppConfig constructor order. Match them by
 * each provider's type parameter, not by field name, since the names do not describe the types
 * held.
 */
public final class ComponentFactory implements v.a.a {
  public final v.a.a<PiamBuilder> channelProvider;

  public final v.a.a<MoshiProvider> loggerProvider;

  public final v.a.a<PiamMessageStore> deviceProvider;

  public final v.a.a<PiamMessageReceiver> settingsProvider;

  public final v.a.a<ActivityTracker> appInfoProvider;

  public final v.a.a<ProgrammaticEventStream> sdkProvider;

  public ComponentFactory(v.a.a<PiamBuilder> channelProvider,
      v.a.a<MoshiProvider> loggerProvider, v.a.a<PiamMessageStore> deviceProvider,
      v.a.a<PiamMessageReceiver> settingsProvider,
      v.a.a<ActivityTracker> appInfoProvider,
      v.a.a<ProgrammaticEventStream> sdkProvider) {
    this.channelProvider = channelProvider;
    this.loggerProvider = loggerProvider;
    this.deviceProvider = deviceProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public Object get() {
    // A new InAppConfig on each call, with every provider read once.
    return new InAppConfig(channelProvider.get(), loggerProvider.get(), deviceProvider.get(), settingsProvider.get(), appInfoProvider.get(), sdkProvider.get());
  }
}
