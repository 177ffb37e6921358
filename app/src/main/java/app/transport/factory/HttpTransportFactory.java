package app.transport.factory;

import co.brimevio.plus.utils.HttpUtils;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;

/**
 * Builds a NetworkUtils from three providers. Each get() creates a new instance and reads every
 * provider once, in constructor order.
 */
public final class HttpTransportFactory implements Provider<NetworkUtils> {
  public final Provider<MoshiProvider> storeProvider;

  public final Provider<HttpUtils> httpUtilsProvider;

  public final Provider<SdkConfig> handlerProvider;

  public HttpTransportFactory(Provider<MoshiProvider> storeProvider,
      Provider<HttpUtils> httpUtilsProvider, Provider<SdkConfig> handlerProvider) {
    this.storeProvider = storeProvider;
    this.httpUtilsProvider = httpUtilsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public NetworkUtils get() {
    return new NetworkUtils(storeProvider.get(), httpUtilsProvider.get(), handlerProvider.get());
  }
}
