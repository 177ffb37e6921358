/*
 * Turns the collected build errors into the build's outcome: an empty list emits the builder,
 * while any errors become a failed Single carrying the exception state.buildException creates from
 * the whole list.
 */
package app.notification

import android.app.Notification
import io.reactivex.Single
import io.reactivex.functions.Function

internal class BuildResultMapper(private val notificationData: NotificationHolder,
                                 private val builder: Notification.Builder)
    : Function<List<Any>, Single<Notification.Builder>> {

    override fun apply(errors: List<Any>): Single<Notification.Builder> {
        return if (errors.isNotEmpty()) {
            Single.error(notificationData.state.buildException(errors))
        } else {
            Single.just(builder)
        }
    }
}
