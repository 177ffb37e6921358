/*
 * RxJava mapper that casts each Throwable to Exception; an Error fails the cast.
 */
package app.notification

import io.reactivex.functions.Function

object ExceptionMapper : Function<Throwable, Exception> {
  override fun apply(t: Throwable) = t as Exception
}
