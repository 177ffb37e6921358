package app.component3;

import app.messaging.local.UpstreamManager;

/**
 * A new PiamInteractionManager per get(). InAppComponentImpl.session() builds the same type from
 * the same three inputs without this factory.
 */
public final class SessionFactory implements v.a.a {
  public final v.a.a<UpstreamManager> dataStoreProvider;

  public final v.a.a<PiamSettings> configProvider;

  public final v.a.a<PiamMessageStore> deviceProvider;

  public SessionFactory(v.a.a<UpstreamManager> dataStoreProvider,
      v.a.a<PiamSettings> configProvider, v.a.a<PiamMessageStore> deviceProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.configProvider = configProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public Object get() {
    return new PiamInteractionManager(dataStoreProvider.get(), configProvider.get(), deviceProvider.get());
  }
}
