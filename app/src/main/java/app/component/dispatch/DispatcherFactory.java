package app.component.dispatch;

import app.messaging.local.UpstreamManager;

import app.component3.PiamMessageReceiver;

/**
 * Builds Dependencies from the UpstreamManager and the PiamMessageReceiver. Both are read once per
 * get().
 */
public final class DispatcherFactory implements v.a.a {
  public final v.a.a<UpstreamManager> dataStoreProvider;

  public final v.a.a<PiamMessageReceiver> settingsProvider;

  public DispatcherFactory(v.a.a<UpstreamManager> dataStoreProvider,
      v.a.a<PiamMessageReceiver> settingsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    return new Dependencies(dataStoreProvider.get(), settingsProvider.get());
  }
}
