/*
 * Supplies a NotificationComponent built from the context, notification settings, upstream manager
 * and Moshi provider, asking each of the four stored providers once per get() call.
 */
package app.sdk.core.notification;

import android.content.Context;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;
import app.notification.NotificationComponent;
import app.notification.NotificationSettings;
import m.a.a.json.MoshiProvider;

public final class NotificationDispatcherFactory implements Provider<NotificationComponent> {
  public final Provider<Context> contextProvider;

  public final Provider<NotificationSettings> settingsProvider;

  public final Provider<UpstreamManager> upstreamManagerProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public NotificationDispatcherFactory(Provider<Context> contextProvider,
      Provider<NotificationSettings> settingsProvider,
      Provider<UpstreamManager> upstreamManagerProvider, Provider<MoshiProvider> moshiProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.upstreamManagerProvider = upstreamManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NotificationComponent get() {
    // Each call constructs a new NotificationComponent. This factory keeps no instance of its own,
    // so any sharing between calls comes only from what the four providers return.
    return new NotificationComponent(contextProvider.get(), settingsProvider.get(),
        upstreamManagerProvider.get(), moshiProvider.get());
  }
}
