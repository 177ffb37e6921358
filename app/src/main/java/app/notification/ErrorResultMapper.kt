/*
 * Turns any failure into a failed Single carrying the notifier's wrapped form of that single
 * error.
 */
package app.notification

import android.app.Notification
import io.reactivex.Single
import io.reactivex.functions.Function

class ErrorResultMapper(private val processor: NotificationBuildFinalizer) : Function<Throwable, Single<Notification>> {
    override fun apply(e: Throwable): Single<Notification> {
        return Single.error(processor.notifier.wrapError(listOf(e)))
    }
}
