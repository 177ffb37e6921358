/*
 * Supplies a NotificationErrorHandler made from the SDK config, config source and Moshi provider.
 * The providers are stored at construction and resolved only when get() runs.
 */
package app.sdk.core.notification;

import javax.inject.Provider;

import app.notification.NotificationErrorHandler;
import co.brimevio.plus.common.ConfigSource;
import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;

public final class NotificationErrorHandlerFactory implements Provider<NotificationErrorHandler> {
  public final Provider<SdkConfig> sdkConfigProvider;

  public final Provider<ConfigSource> configSourceProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public NotificationErrorHandlerFactory(Provider<SdkConfig> sdkConfigProvider,
      Provider<ConfigSource> configSourceProvider, Provider<MoshiProvider> moshiProvider) {
    this.sdkConfigProvider = sdkConfigProvider;
    this.configSourceProvider = configSourceProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NotificationErrorHandler get() {
    // Nothing is cached here: two get() calls yield two handlers, each built from freshly
    // requested dependencies.
    return new NotificationErrorHandler(sdkConfigProvider.get(), configSourceProvider.get(), moshiProvider.get());
  }
}
