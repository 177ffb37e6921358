package app.component3;

/**
 * Builds a PiamMessageReceiver. Each provider, including the session provider, is read once per
 * get().
 */
public final class SettingsFactory implements v.a.a {
  public final v.a.a<PiamBuilder> channelProvider;

  public final v.a.a<PiamMessageStore> deviceProvider;

  public final v.a.a<PiamInteractionManager> sessionProvider;

  public SettingsFactory(v.a.a<PiamBuilder> channelProvider,
      v.a.a<PiamMessageStore> deviceProvider,
      v.a.a<PiamInteractionManager> sessionProvider) {
    this.channelProvider = channelProvider;
    this.deviceProvider = deviceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new PiamMessageReceiver(channelProvider.get(), deviceProvider.get(), sessionProvider.get());
  }
}
