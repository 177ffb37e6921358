package app.component3;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;

/**
 * A new PiamInteractionManager per get(). InAppComponentImpl.session() builds the same type from
 * the same three inputs without this factory.
 */
public final class SessionFactory implements Provider {
  public final Provider<UpstreamManager> dataStoreProvider;

  public final Provider<PiamSettings> configProvider;

  public final Provider<PiamMessageStore> deviceProvider;

  public SessionFactory(Provider<UpstreamManager> dataStoreProvider,
      Provider<PiamSettings> configProvider, Provider<PiamMessageStore> deviceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.configProvider = configProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public Object get() {
    return new PiamInteractionManager(dataStoreProvider.get(), configProvider.get(), deviceProvider.get());
  }
}
