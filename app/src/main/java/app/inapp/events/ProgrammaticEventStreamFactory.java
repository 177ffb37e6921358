package app.inapp.events;

import javax.inject.Provider;

/**
 * Builds a new ProgrammaticEventStream on each get(); the component keeps one through DoubleCheck.
 */
public final class ProgrammaticEventStreamFactory implements Provider<ProgrammaticEventStream> {
  @Override
  public ProgrammaticEventStream get() {
    return new ProgrammaticEventStream();
  }

  public static ProgrammaticEventStreamFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The factory holds no state, so one lazily created instance serves every component.
   */
  public static final class InstanceHolder {
    public static final ProgrammaticEventStreamFactory INSTANCE = new ProgrammaticEventStreamFactory();
  }
}
