package app.notification

import u.a.c0.d

object ExceptionMapper : d<Throwable, Exception> {
  /**
   * Unchecked cast: a Throwable that is not an Exception throws ClassCastException.
   */
  override fun c(t: Throwable) = t as Exception
}
