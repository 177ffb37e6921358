package app.component.cache;

import android.content.Context;

import m.a.a.json.MoshiProvider;

/**
 * The argument order is MoshiProvider first, then Context, the reverse of StorageFactory.
 */
public final class CacheFactory implements v.a.a {
  public final v.a.a<MoshiProvider> storeProvider;

  public final v.a.a<Context> contextProvider;

  public CacheFactory(v.a.a<MoshiProvider> storeProvider,
      v.a.a<Context> contextProvider) {
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new SerializationContext(storeProvider.get(), contextProvider.get());
  }
}
