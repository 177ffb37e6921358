/*
 * Builds a NetworkUtils from a MoshiProvider, an HttpUtils and an SdkConfig, each taken from its
 * own provider only when get() runs, so every call yields a new NetworkUtils. Because it
 * implements Provider<NetworkUtils>, get() returns that type and callers need no cast.
 */
package app.transport.factory;

import co.brimevio.plus.utils.HttpUtils;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;

public final class HttpTransportFactory implements Provider<NetworkUtils> {
  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<HttpUtils> httpUtilsProvider;

  public final Provider<SdkConfig> configProvider;

  public HttpTransportFactory(Provider<MoshiProvider> moshiProvider,
      Provider<HttpUtils> httpUtilsProvider, Provider<SdkConfig> configProvider) {
    this.moshiProvider = moshiProvider;
    this.httpUtilsProvider = httpUtilsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NetworkUtils get() {
    return new NetworkUtils(moshiProvider.get(), httpUtilsProvider.get(), configProvider.get());
  }
}
