package app.component.dispatch;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;

import app.component3.PiamMessageReceiver;

/**
 * Builds Dependencies from the UpstreamManager and the PiamMessageReceiver. Both are read once per
 * get().
 */
public final class DispatcherFactory implements Provider {
  public final Provider<UpstreamManager> dataStoreProvider;

  public final Provider<PiamMessageReceiver> settingsProvider;

  public DispatcherFactory(Provider<UpstreamManager> dataStoreProvider,
      Provider<PiamMessageReceiver> settingsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    return new Dependencies(dataStoreProvider.get(), settingsProvider.get());
  }
}
