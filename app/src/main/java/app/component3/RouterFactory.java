package app.component3;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;
import m.a.a.piam.PiamSetup;

import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamSetup from five providers. The arguments follow the PiamSetup constructor order and
 * are matched by each provider's type parameter, not its field name.
 */
public final class RouterFactory implements Provider {
  public final Provider<PiamSettings> configProvider;

  public final Provider<PiamBuilder> channelProvider;

  public final Provider<PiamMessageReceiver> settingsProvider;

  public final Provider<MoshiProvider> storeProvider;

  public final Provider<ProgrammaticEventStream> sdkProvider;

  public RouterFactory(Provider<PiamSettings> configProvider,
      Provider<PiamBuilder> channelProvider, Provider<PiamMessageReceiver> settingsProvider,
      Provider<MoshiProvider> storeProvider, Provider<ProgrammaticEventStream> sdkProvider) {
    this.configProvider = configProvider;
    this.channelProvider = channelProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public Object get() {
    return new PiamSetup(configProvider.get(), channelProvider.get(), settingsProvider.get(), storeProvider.get(), sdkProvider.get());
  }
}
