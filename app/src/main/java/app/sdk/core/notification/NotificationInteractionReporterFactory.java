/*
 * Supplies a NotificationInteractionReporter built from the upstream manager, notification
 * settings, config source and a NotificationTask, requesting each provider once per get() call.
 */
package app.sdk.core.notification;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;
import app.notification.NotificationInteractionReporter;
import app.notification.NotificationSettings;
import app.notification.NotificationTask;
import co.brimevio.plus.common.ConfigSource;

public final class NotificationInteractionReporterFactory implements Provider<NotificationInteractionReporter> {
  public final Provider<UpstreamManager> upstreamManagerProvider;

  public final Provider<NotificationSettings> settingsProvider;

  public final Provider<ConfigSource> configSourceProvider;

  /**
   * The NotificationTask comes from its own provider. When that provider is a
   * NotificationTaskFactory, each reporter receives a separately constructed task.
   */
  public final Provider<NotificationTask> notificationTaskProvider;

  public NotificationInteractionReporterFactory(Provider<UpstreamManager> upstreamManagerProvider,
      Provider<NotificationSettings> settingsProvider, Provider<ConfigSource> configSourceProvider,
      Provider<NotificationTask> notificationTaskProvider) {
    this.upstreamManagerProvider = upstreamManagerProvider;
    this.settingsProvider = settingsProvider;
    this.configSourceProvider = configSourceProvider;
    this.notificationTaskProvider = notificationTaskProvider;
  }

  @Override
  public NotificationInteractionReporter get() {
    // Arguments are passed in the constructor's declared order and evaluated left to right,
    // starting with the upstream manager.
    return new NotificationInteractionReporter(upstreamManagerProvider.get(), settingsProvider.get(),
        configSourceProvider.get(), notificationTaskProvider.get());
  }
}
