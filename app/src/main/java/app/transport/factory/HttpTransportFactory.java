package app.transport.factory;

import co.brimevio.plus.utils.HttpUtils;

import m.a.a.json.MoshiProvider;
import app.core.json.SdkConfig;

/**
 * Builds a NetworkUtils from three providers. Each get() creates a new instance and reads every
 * provider once, in constructor order.
 */
public final class HttpTransportFactory implements v.a.a {
  public final v.a.a<MoshiProvider> storeProvider;

  public final v.a.a<HttpUtils> httpUtilsProvider;

  public final v.a.a<SdkConfig> handlerProvider;

  public HttpTransportFactory(v.a.a<MoshiProvider> storeProvider,
      v.a.a<HttpUtils> httpUtilsProvider, v.a.a<SdkConfig> handlerProvider) {
    this.storeProvider = storeProvider;
    this.httpUtilsProvider = httpUtilsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Object get() {
    return new NetworkUtils(storeProvider.get(), httpUtilsProvider.get(), handlerProvider.get());
  }
}
