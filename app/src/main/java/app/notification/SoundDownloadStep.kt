package app.notification

import android.app.Notification
import io.reactivex.Single
import io.reactivex.functions.Function

class SoundDownloadStep(val notificationData: NotificationBuildState)
    : Function<Notification, Single<Notification>> {

    override fun apply(notification: Notification): Single<Notification> {
        // A null from runStep passes the notification on unchanged. Errors go through
        // ErrorToResultMapper, which turns them into a build exception for this message.
        return notificationData.runStep(
                NotificationStep.SOUND_DOWNLOAD,
                Single.defer(SoundPlaybackTask(notificationData, notification)),
                null)
                ?.onErrorResumeNext(ErrorToResultMapper(this))
                ?.map(NotificationReturner(notification))
                ?: Single.just(notification)
    }
}
