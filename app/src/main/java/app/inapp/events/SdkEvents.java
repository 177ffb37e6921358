package app.inapp.events;

import javax.inject.Provider;

import analytics.session.AnalyticsConnector;

/**
 * Factory of AnalyticsEventBridge: each get() builds a bridge that registers a new listener on the
 * AnalyticsConnector it reads from the provider.
 */
public final class SdkEvents implements Provider<AnalyticsEventBridge> {
  public final Provider<AnalyticsConnector> analyticsConnectorProvider;

  public SdkEvents(Provider<AnalyticsConnector> analyticsConnectorProvider) {
    this.analyticsConnectorProvider = analyticsConnectorProvider;
  }

  @Override
  public AnalyticsEventBridge get() {
    return new AnalyticsEventBridge(analyticsConnectorProvider.get());
  }
}
