package app.component3;

import co.brimevio.plus.common.ConfigSource;

/**
 * Wraps the ConfigSource in a new PiamSettings on each get().
 */
public final class ConfigFactory implements v.a.a {
  public final v.a.a<ConfigSource> handlerProvider;

  public ConfigFactory(v.a.a<ConfigSource> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Object get() {
    return new PiamSettings(handlerProvider.get());
  }
}
