/*
 * Supplies a NotificationTask from the context, an ApplicationInfoHelper and the config source,
 * resolving the three stored providers each time get() is called.
 */
package app.sdk.core.notification;

import android.content.Context;

import javax.inject.Provider;

import app.notification.NotificationTask;
import co.brimevio.plus.common.ApplicationInfoHelper;
import co.brimevio.plus.common.ConfigSource;

public final class NotificationTaskFactory implements Provider<NotificationTask> {
  public final Provider<Context> contextProvider;

  public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

  public final Provider<ConfigSource> configSourceProvider;

  public NotificationTaskFactory(Provider<Context> contextProvider,
      Provider<ApplicationInfoHelper> applicationInfoHelperProvider,
      Provider<ConfigSource> configSourceProvider) {
    this.contextProvider = contextProvider;
    this.applicationInfoHelperProvider = applicationInfoHelperProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public NotificationTask get() {
    // Each call returns a distinct task. Callers that need one shared task must get it through a
    // provider that caches, not from this factory directly.
    return new NotificationTask(contextProvider.get(), applicationInfoHelperProvider.get(),
        configSourceProvider.get());
  }
}
