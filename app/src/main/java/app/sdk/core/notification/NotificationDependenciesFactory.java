/*
 * Builds a NotificationDependencies from six injected providers and returns a fresh instance on
 * each get() call. The constructor only stores the providers, so no dependency is resolved until
 * get() runs. At that point each provider is asked once and its value is passed on by position.
 */
package app.sdk.core.notification;

import android.content.Context;

import javax.inject.Provider;

import app.notification.NotificationDependencies;
import app.notification.NotificationErrorHandler;
import app.notification.NotificationSettings;
import co.brimevio.plus.utils.ImageDownloader;
import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;

public final class NotificationDependenciesFactory implements Provider<NotificationDependencies> {
  public final Provider<Context> contextProvider;

  public final Provider<NotificationSettings> settingsProvider;

  public final Provider<NotificationErrorHandler> errorHandlerProvider;

  public final Provider<ImageDownloader> imageDownloaderProvider;

  public final Provider<SdkConfig> sdkConfigProvider;

  public final Provider<MoshiProvider> moshiProvider;

  /**
   * Storing the providers without calling them defers every lookup to get(), so this factory can
   * be wired before any of its dependencies exist.
   */
  public NotificationDependenciesFactory(Provider<Context> contextProvider,
      Provider<NotificationSettings> settingsProvider,
      Provider<NotificationErrorHandler> errorHandlerProvider,
      Provider<ImageDownloader> imageDownloaderProvider, Provider<SdkConfig> sdkConfigProvider,
      Provider<MoshiProvider> moshiProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NotificationDependencies get() {
    // Java evaluates these arguments left to right, so the context is requested first and the
    // Moshi provider last. Whether two calls share instances depends on the providers, not on this
    // factory.
    return new NotificationDependencies(contextProvider.get(), settingsProvider.get(),
        errorHandlerProvider.get(), imageDownloaderProvider.get(), sdkConfigProvider.get(),
        moshiProvider.get());
  }
}
