/*
 * Supplies a NotificationScheduler, the object in this package with the most dependencies: fifteen
 * providers covering context, notification dependencies, both reporters, wake-lock config, task
 * enqueuer, Moshi, settings, the notification task, error handler, lifecycle, app info helper,
 * image downloader, SDK config and config source. The constructor only records them. get()
 * resolves every one once and hands the results to the scheduler's constructor in the same order.
 */
package app.sdk.core.notification;

import android.content.Context;

import javax.inject.Provider;

import app.cache.WakeLockConfig;
import app.notification.NotificationDependencies;
import app.notification.NotificationErrorHandler;
import app.notification.NotificationInteractionReporter;
import app.notification.NotificationReporter;
import app.notification.NotificationScheduler;
import app.notification.NotificationSettings;
import app.notification.NotificationTask;
import app.task.worker.TaskEnqueuer;
import co.brimevio.plus.BrimevioLifecycle;
import co.brimevio.plus.common.ApplicationInfoHelper;
import co.brimevio.plus.common.ConfigSource;
import co.brimevio.plus.utils.ImageDownloader;
import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;

public final class NotificationSchedulerFactory implements Provider<NotificationScheduler> {
  public final Provider<Context> contextProvider;

  public final Provider<NotificationDependencies> dependenciesProvider;

  /**
   * This field supplies the NotificationReporter; its name differs from its type, so match by type
   * when rewiring.
   */
  public final Provider<NotificationReporter> statusReporterProvider;

  public final Provider<NotificationInteractionReporter> interactionReporterProvider;

  public final Provider<WakeLockConfig> wakeLockConfigProvider;

  /**
   * The TaskEnqueuer shown with this code waits for the lifecycle's signal when WorkManager is not
   * yet initialized. Resolving it here therefore does not need WorkManager to be ready.
   */
  public final Provider<TaskEnqueuer> taskEnqueuerProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<NotificationSettings> settingsProvider;

  public final Provider<NotificationTask> notificationTaskProvider;

  public final Provider<NotificationErrorHandler> errorHandlerProvider;

  /**
   * This is the same BrimevioLifecycle type that TaskEnqueuer watches for WorkManager readiness.
   */
  public final Provider<BrimevioLifecycle> lifecycleProvider;

  public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

  /**
   * When wired to ImageDownloaderFactory, this yields a new downloader on each get().
   */
  public final Provider<ImageDownloader> imageDownloaderProvider;

  public final Provider<SdkConfig> sdkConfigProvider;

  public final Provider<ConfigSource> configSourceProvider;

  /**
   * The parameter and field order mirrors the NotificationScheduler constructor. Adding a
   * dependency means changing the field list, this signature and the call in get() together.
   */
  public NotificationSchedulerFactory(Provider<Context> contextProvider,
      Provider<NotificationDependencies> dependenciesProvider,
      Provider<NotificationReporter> statusReporterProvider,
      Provider<NotificationInteractionReporter> interactionReporterProvider,
      Provider<WakeLockConfig> wakeLockConfigProvider, Provider<TaskEnqueuer> taskEnqueuerProvider,
      Provider<MoshiProvider> moshiProvider, Provider<NotificationSettings> settingsProvider,
      Provider<NotificationTask> notificationTaskProvider,
      Provider<NotificationErrorHandler> errorHandlerProvider,
      Provider<BrimevioLifecycle> lifecycleProvider,
      Provider<ApplicationInfoHelper> applicationInfoHelperProvider,
      Provider<ImageDownloader> imageDownloaderProvider, Provider<SdkConfig> sdkConfigProvider,
      Provider<ConfigSource> configSourceProvider) {
    this.contextProvider = contextProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.statusReporterProvider = statusReporterProvider;
    this.interactionReporterProvider = interactionReporterProvider;
    this.wakeLockConfigProvider = wakeLockConfigProvider;
    this.taskEnqueuerProvider = taskEnqueuerProvider;
    this.moshiProvider = moshiProvider;
    this.settingsProvider = settingsProvider;
    this.notificationTaskProvider = notificationTaskProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public NotificationScheduler get() {
    // The fifteen get() calls run left to right, context first and config source last. If any
    // provider throws, no scheduler is built and the exception reaches the caller.
    return new NotificationScheduler(contextProvider.get(), dependenciesProvider.get(),
        statusReporterProvider.get(), interactionReporterProvider.get(),
        wakeLockConfigProvider.get(), taskEnqueuerProvider.get(), moshiProvider.get(),
        settingsProvider.get(), notificationTaskProvider.get(), errorHandlerProvider.get(),
        lifecycleProvider.get(), applicationInfoHelperProvider.get(), imageDownloaderProvider.get(),
        sdkConfigProvider.get(), configSourceProvider.get());
  }
}
