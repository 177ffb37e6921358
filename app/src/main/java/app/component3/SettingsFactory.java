package app.component3;

import javax.inject.Provider;

/**
 * Builds a PiamMessageReceiver. Each provider, including the session provider, is read once per
 * get().
 */
public final class SettingsFactory implements Provider {
  public final Provider<PiamBuilder> channelProvider;

  public final Provider<PiamMessageStore> deviceProvider;

  public final Provider<PiamInteractionManager> sessionProvider;

  public SettingsFactory(Provider<PiamBuilder> channelProvider,
      Provider<PiamMessageStore> deviceProvider,
      Provider<PiamInteractionManager> sessionProvider) {
    this.channelProvider = channelProvider;
    this.deviceProvider = deviceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new PiamMessageReceiver(channelProvider.get(), deviceProvider.get(), sessionProvider.get());
  }
}
