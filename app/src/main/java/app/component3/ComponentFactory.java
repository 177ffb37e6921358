package app.component3;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;

import app.inapp.lifecycle.ActivityTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds InAppConfig. The six arguments follow the InAppConfig constructor order. Match them by
 * each provider's type parameter, not by field name, since the names do not describe the types
 * held.
 */
public final class ComponentFactory implements Provider {
  public final Provider<PiamBuilder> channelProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<PiamMessageStore> deviceProvider;

  public final Provider<PiamMessageReceiver> settingsProvider;

  public final Provider<ActivityTracker> appInfoProvider;

  public final Provider<ProgrammaticEventStream> sdkProvider;

  public ComponentFactory(Provider<PiamBuilder> channelProvider,
      Provider<MoshiProvider> moshiProvider, Provider<PiamMessageStore> deviceProvider,
      Provider<PiamMessageReceiver> settingsProvider,
      Provider<ActivityTracker> appInfoProvider,
      Provider<ProgrammaticEventStream> sdkProvider) {
    this.channelProvider = channelProvider;
    this.moshiProvider = moshiProvider;
    this.deviceProvider = deviceProvider;
    this.settingsProvider = settingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public Object get() {
    // A new InAppConfig on each call, with every provider read once.
    return new InAppConfig(channelProvider.get(), moshiProvider.get(), deviceProvider.get(), settingsProvider.get(), appInfoProvider.get(), sdkProvider.get());
  }
}
