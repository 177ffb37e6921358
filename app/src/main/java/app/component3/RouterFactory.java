package app.component3;

import m.a.a.json.MoshiProvider;
import m.a.a.piam.PiamSetup;

import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamSetup from five providers. The arguments follow the PiamSetup constructor order and
 * are matched by each provider's type parameter, not its field name.
 */
public final class RouterFactory implements v.a.a {
  public final v.a.a<PiamSettings> configProvider;

  public final v.a.a<PiamBuilder> channelProvider;

  public final v.a.a<PiamMessageReceiver> settingsProvider;

  public final v.a.a<MoshiProvider> storeProvider;

  public final v.a.a<ProgrammaticEventStream> sdkProvider;

  public RouterFactory(v.a.a<PiamSettings> configProvider,
      v.a.a<PiamBuilder> channelProvider, v.a.a<PiamMessageReceiver> settingsProvider,
      v.a.a<MoshiProvider> storeProvider, v.a.a<ProgrammaticEventStream> sdkProvider) {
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
