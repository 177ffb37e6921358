/*
 * Builds ActionDependencies from a Moshi provider and a Context provider, creating a new instance
 * on every get(); any sharing of that instance depends on how the caller wraps this provider.
 */
package app.action;

import android.content.Context;

import javax.inject.Provider;

import m.a.a.json.MoshiProvider;

public final class DispatcherFactory implements Provider<ActionDependencies> {
  public final Provider<MoshiProvider> moshiProvider;

  public final Provider<Context> contextProvider;

  public DispatcherFactory(Provider<MoshiProvider> moshiProvider,
      Provider<Context> contextProvider) {
    this.moshiProvider = moshiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActionDependencies get() {
    // Both providers are read on each call, so the order of the two get() calls is the only order
    // kept here.
    return new ActionDependencies(moshiProvider.get(), contextProvider.get());
  }
}
