/*
 * Supplies a PiamInteractionManager from an upstream manager, settings and message store. In
 * InAppComponentImpl it is not wrapped in DoubleCheck and only SettingsFactory holds it. The
 * receiver built there therefore gets a manager separate from any that session() builds.
 */
package app.component3;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;

/**
 * A new PiamInteractionManager per get(). InAppComponentImpl.session() builds the same type from
 * the same three inputs without this factory.
 */
public final class SessionFactory implements Provider {
  public final Provider<UpstreamManager> upstreamManagerProvider;

  public final Provider<PiamSettings> piamSettingsProvider;

  public final Provider<PiamMessageStore> piamMessageStoreProvider;

  public SessionFactory(Provider<UpstreamManager> upstreamManagerProvider,
      Provider<PiamSettings> piamSettingsProvider, Provider<PiamMessageStore> piamMessageStoreProvider) {
    this.upstreamManagerProvider = upstreamManagerProvider;
    this.piamSettingsProvider = piamSettingsProvider;
    this.piamMessageStoreProvider = piamMessageStoreProvider;
  }

  @Override
  public Object get() {
    // The upstream-manager adapter calls AppComponent again on every read.
    return new PiamInteractionManager(upstreamManagerProvider.get(), piamSettingsProvider.get(), piamMessageStoreProvider.get());
  }
}
