package app.inapp.events;

import javax.inject.Provider;

import co.brimevio.plus.BrimevioLifecycle;

/**
 * Factory of ForegroundTracker: builds a new tracker from the lifecycle on each get(). The
 * lifecycle provider is read once per get().
 */
public final class EventDispatcher implements Provider<ForegroundTracker> {
  public final Provider<BrimevioLifecycle> lifecycleProvider;

  public EventDispatcher(Provider<BrimevioLifecycle> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public ForegroundTracker get() {
    return new ForegroundTracker(lifecycleProvider.get());
  }
}
