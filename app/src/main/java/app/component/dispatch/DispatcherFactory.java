/*
 * Supplies a Dependencies object built from two injected providers; get() returns Object because
 * the raw Provider type is implemented.
 */
package app.component.dispatch;

import javax.inject.Provider;

import app.messaging.local.UpstreamManager;

import app.component3.PiamMessageReceiver;

/**
 * Builds Dependencies from the UpstreamManager and the PiamMessageReceiver. Both are read once per
 * get().
 */
public final class DispatcherFactory implements Provider {
  public final Provider<UpstreamManager> upstreamManagerProvider;

  public final Provider<PiamMessageReceiver> piamMessageReceiverProvider;

  public DispatcherFactory(Provider<UpstreamManager> upstreamManagerProvider,
      Provider<PiamMessageReceiver> piamMessageReceiverProvider) {
    this.upstreamManagerProvider = upstreamManagerProvider;
    this.piamMessageReceiverProvider = piamMessageReceiverProvider;
  }

  @Override
  public Object get() {
    // Both providers are asked again on each call, so sharing depends on how they are scoped.
    return new Dependencies(upstreamManagerProvider.get(), piamMessageReceiverProvider.get());
  }
}
