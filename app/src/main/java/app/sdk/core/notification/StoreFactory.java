/*
 * Supplies NotificationSettings, despite the factory's name, from the context and config source,
 * building a new instance on each get() call.
 */
package app.sdk.core.notification;

import android.content.Context;

import javax.inject.Provider;

import app.notification.NotificationSettings;
import co.brimevio.plus.common.ConfigSource;

public final class StoreFactory implements Provider<NotificationSettings> {
  public final Provider<Context> contextProvider;

  public final Provider<ConfigSource> configSourceProvider;

  public StoreFactory(Provider<Context> contextProvider,
      Provider<ConfigSource> configSourceProvider) {
    this.contextProvider = contextProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public NotificationSettings get() {
    // Both providers are resolved in argument order, context first.
    return new NotificationSettings(contextProvider.get(), configSourceProvider.get());
  }
}
