/*
 * Creates a new PiamMessageStore on each get() call, fetching the Context and MoshiProvider from
 * their providers at that moment.
 */
package app.component3;

import javax.inject.Provider;

import android.content.Context;

import m.a.a.json.MoshiProvider;

public final class StorageFactory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<MoshiProvider> moshiProvider;

  public StorageFactory(Provider<Context> contextProvider,
      Provider<MoshiProvider> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * This is a raw Provider, so the result is typed Object and callers must cast it.
   */
  @Override
  public Object get() {
    return new PiamMessageStore(contextProvider.get(), moshiProvider.get());
  }
}
