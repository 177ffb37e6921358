package app.sdk.core.common;

import android.content.Context;

import javax.inject.Provider;

import co.brimevio.plus.utils.HttpUtils;
import co.brimevio.plus.utils.ImageDownloader;

public final class ImageDownloaderFactory implements Provider<ImageDownloader> {
  public final Provider<Context> contextProvider;

  public final Provider<HttpUtils> httpUtilsProvider;

  public ImageDownloaderFactory(Provider<Context> contextProvider,
      Provider<HttpUtils> httpUtilsProvider) {
    this.contextProvider = contextProvider;
    this.httpUtilsProvider = httpUtilsProvider;
  }

  @Override
  public ImageDownloader get() {
    // A new downloader on every call; the image caches are shared by all of them.
    return new ImageDownloader(contextProvider.get(), httpUtilsProvider.get());
  }
}
