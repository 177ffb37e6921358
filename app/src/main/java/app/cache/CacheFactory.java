/*
 * Supplies a WakeLockConfig built from the current Context, creating a new instance each time
 * get() is called.
 */
package app.cache;

import android.content.Context;

import javax.inject.Provider;

public final class CacheFactory implements Provider<WakeLockConfig> {
  public final Provider<Context> contextProvider;

  public CacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WakeLockConfig get() {
    // The Context is fetched again on every call rather than stored.
    return new WakeLockConfig(contextProvider.get());
  }
}
