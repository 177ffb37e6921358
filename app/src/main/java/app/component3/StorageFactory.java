package app.component3;

import android.content.Context;

import m.a.a.json.MoshiProvider;

/**
 * A new PiamMessageStore on each get(), built from the Context and the MoshiProvider.
 */
public final class StorageFactory implements v.a.a {
  public final v.a.a<Context> contextProvider;

  public final v.a.a<MoshiProvider> storeProvider;

  public StorageFactory(v.a.a<Context> contextProvider,
      v.a.a<MoshiProvider> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    return new PiamMessageStore(contextProvider.get(), storeProvider.get());
  }
}
