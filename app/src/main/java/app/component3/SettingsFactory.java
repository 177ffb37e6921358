/*
 * Assembles a PiamMessageReceiver from the builder, the message store and an interaction manager.
 * InAppComponentImpl wraps this factory in DoubleCheck, so the session provider is read only on
 * the first call there, and the receiver's manager stays fixed afterwards.
 */
package app.component3;

import javax.inject.Provider;

/**
 * Builds a PiamMessageReceiver. Each provider, including the session provider, is read once per
 * get().
 */
public final class SettingsFactory implements Provider {
  public final Provider<PiamBuilder> piamBuilderProvider;

  public final Provider<PiamMessageStore> piamMessageStoreProvider;

  public final Provider<PiamInteractionManager> piamInteractionManagerProvider;

  public SettingsFactory(Provider<PiamBuilder> piamBuilderProvider,
      Provider<PiamMessageStore> piamMessageStoreProvider,
      Provider<PiamInteractionManager> piamInteractionManagerProvider) {
    this.piamBuilderProvider = piamBuilderProvider;
    this.piamMessageStoreProvider = piamMessageStoreProvider;
    this.piamInteractionManagerProvider = piamInteractionManagerProvider;
  }

  @Override
  public Object get() {
    return new PiamMessageReceiver(piamBuilderProvider.get(), piamMessageStoreProvider.get(), piamInteractionManagerProvider.get());
  }
}
