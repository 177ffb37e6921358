/*
 * Feeds settings, builder, message receiver, JSON provider and event stream into a new PiamSetup,
 * which InAppComponentImpl hands out from getAnalytics(). Construction only stores the providers,
 * so the factory can be built before any of its inputs are resolved.
 */
package app.component3;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;
import m.a.a.piam.PiamSetup;

import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds PiamSetup from five providers. The arguments follow the PiamSetup constructor order.
 */
public final class RouterFactory implements Provider {
  public final Provider<PiamSettings> piamSettingsProvider;

  public final Provider<PiamBuilder> piamBuilderProvider;

  public final Provider<PiamMessageReceiver> piamMessageReceiverProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<ProgrammaticEventStream> programmaticEventStreamProvider;

  /**
   * Each reference is copied now, so the caller must assign every provider field before passing
   * it; a null here only fails later, inside get().
   */
  public RouterFactory(Provider<PiamSettings> piamSettingsProvider,
      Provider<PiamBuilder> piamBuilderProvider, Provider<PiamMessageReceiver> piamMessageReceiverProvider,
      Provider<MoshiProvider> moshiProvider, Provider<ProgrammaticEventStream> programmaticEventStreamProvider) {
    this.piamSettingsProvider = piamSettingsProvider;
    this.piamBuilderProvider = piamBuilderProvider;
    this.piamMessageReceiverProvider = piamMessageReceiverProvider;
    this.moshiProvider = moshiProvider;
    this.programmaticEventStreamProvider = programmaticEventStreamProvider;
  }

  @Override
  public Object get() {
    // With DoubleCheck around this factory, this runs once, and that first call also forces
    // creation of the settings, builder, receiver and stream.
    return new PiamSetup(piamSettingsProvider.get(), piamBuilderProvider.get(), piamMessageReceiverProvider.get(), moshiProvider.get(), programmaticEventStreamProvider.get());
  }
}
