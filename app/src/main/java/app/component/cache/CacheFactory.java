/*
 * Supplies a SerializationContext built from a MoshiProvider and a Context, reading both providers
 * on every get(), so each call returns a new instance.
 */
package app.component.cache;

import javax.inject.Provider;

import android.content.Context;

import m.a.a.json.MoshiProvider;

/**
 * The argument order is MoshiProvider first, then Context, the reverse of StorageFactory.
 */
public final class CacheFactory implements Provider {
  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<Context> contextProvider;

  public CacheFactory(Provider<MoshiProvider> moshiProvider,
      Provider<Context> contextProvider) {
    this.moshiProvider = moshiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // Nothing is cached here; InAppComponentImpl wraps this factory in DoubleCheck.
    return new SerializationContext(moshiProvider.get(), contextProvider.get());
  }
}
