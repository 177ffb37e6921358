/*
 * Adapts six dependency providers into one provider of InAppConfig, which InAppComponentImpl
 * returns from getConfig(). The constructor only stores the provider references and calls none of
 * them. Inputs are therefore resolved when this factory's get() runs, and each comes back cached
 * or fresh depending on how the caller wrapped it.
 */
package app.component3;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;

import app.inapp.lifecycle.ActivityTracker;
import app.inapp.events.ProgrammaticEventStream;

/**
 * Builds InAppConfig. The six arguments follow the InAppConfig constructor order.
 */
public final class ComponentFactory implements Provider {
  public final Provider<PiamBuilder> piamBuilderProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<PiamMessageStore> piamMessageStoreProvider;

  public final Provider<PiamMessageReceiver> piamMessageReceiverProvider;

  public final Provider<ActivityTracker> activityTrackerProvider;

  public final Provider<ProgrammaticEventStream> programmaticEventStreamProvider;

  /**
   * A provider passed as null is stored as is and only fails, with a NullPointerException, when
   * get() first reads it.
   */
  public ComponentFactory(Provider<PiamBuilder> piamBuilderProvider,
      Provider<MoshiProvider> moshiProvider, Provider<PiamMessageStore> piamMessageStoreProvider,
      Provider<PiamMessageReceiver> piamMessageReceiverProvider,
      Provider<ActivityTracker> activityTrackerProvider,
      Provider<ProgrammaticEventStream> programmaticEventStreamProvider) {
    this.piamBuilderProvider = piamBuilderProvider;
    this.moshiProvider = moshiProvider;
    this.piamMessageStoreProvider = piamMessageStoreProvider;
    this.piamMessageReceiverProvider = piamMessageReceiverProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.programmaticEventStreamProvider = programmaticEventStreamProvider;
  }

  /**
   * Returns Object because the class implements the raw Provider type, so a caller holding it as
   * Provider<InAppConfig> relies on an unchecked conversion.
   */
  @Override
  public Object get() {
    // A new InAppConfig on each call, with every provider read once.
    return new InAppConfig(piamBuilderProvider.get(), moshiProvider.get(), piamMessageStoreProvider.get(), piamMessageReceiverProvider.get(), activityTrackerProvider.get(), programmaticEventStreamProvider.get());
  }
}
