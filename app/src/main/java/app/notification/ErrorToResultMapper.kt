/*
 * Rx function that turns any throwable into a failed Single carrying a build exception made from
 * the sound step's notificationData, with that throwable as its only cause.
 */
package app.notification

import android.app.Notification
import io.reactivex.Single
import io.reactivex.functions.Function

class ErrorToResultMapper(private val soundDownloadStep: SoundDownloadStep)
    : Function<Throwable, Single<Notification>> {

    override fun apply(t: Throwable): Single<Notification> {
        return Single.error(NotificationBuildState.createBuildException(soundDownloadStep.notificationData, listOf(t)))
    }
}
