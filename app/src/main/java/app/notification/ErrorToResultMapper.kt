package app.notification

import u.a.Single
import u.a.c0.Function

class ErrorToResultMapper(private val soundDownloadStep: SoundDownloadStep)
    : Function<Throwable, Single<Any>> {

    override fun apply(t: Throwable): Single<Any> {
        // Any failure in this step becomes a build exception carrying the notification data and
        // that single cause.
        return Single.error(NotificationBuildState.createBuildException(soundDownloadStep.notificationData, listOf(t)))
    }
}
