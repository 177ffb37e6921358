/*
 * Builds a PiamSettings from a ConfigSource. Each get() call pulls a ConfigSource from the wrapped
 * provider and returns a new PiamSettings.
 */
package app.component3;

import javax.inject.Provider;

import co.brimevio.plus.common.ConfigSource;

public final class ConfigFactory implements Provider {
  public final Provider<ConfigSource> configSourceProvider;

  public ConfigFactory(Provider<ConfigSource> configSourceProvider) {
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public Object get() {
    return new PiamSettings(configSourceProvider.get());
  }
}
