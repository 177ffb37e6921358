/*
 * Supplies a NotificationReporter from an upstream manager and a NotificationErrorHandler, both
 * resolved from their providers on each get() call.
 */
package app.sdk.core.notification;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;
import app.notification.NotificationErrorHandler;
import app.notification.NotificationReporter;

public final class NotificationReporterFactory implements Provider<NotificationReporter> {
  public final Provider<UpstreamManager> upstreamManagerProvider;

  public final Provider<NotificationErrorHandler> errorHandlerProvider;

  public NotificationReporterFactory(Provider<UpstreamManager> upstreamManagerProvider,
      Provider<NotificationErrorHandler> errorHandlerProvider) {
    this.upstreamManagerProvider = upstreamManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public NotificationReporter get() {
    // A new reporter is built per call; this factory holds no state beyond the two providers.
    return new NotificationReporter(upstreamManagerProvider.get(), errorHandlerProvider.get());
  }
}
