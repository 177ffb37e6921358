package app.component.cache;

import javax.inject.Provider;

import android.content.Context;

import m.a.a.json.MoshiProvider;

/**
 * The argument order is MoshiProvider first, then Context, the reverse of StorageFactory.
 */
public final class CacheFactory implements Provider {
  public final Provider<MoshiProvider> storeProvider;

  public final Provider<Context> contextProvider;

  public CacheFactory(Provider<MoshiProvider> storeProvider,
      Provider<Context> contextProvider) {
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new SerializationContext(storeProvider.get(), contextProvider.get());
  }
}
