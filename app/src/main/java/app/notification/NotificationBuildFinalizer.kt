/*
 * Runs the final build of the notification as a FINALIZE step and returns the built notification
 * as a Single.
 */
package app.notification

import android.app.Notification
import io.reactivex.Single
import io.reactivex.functions.Function

class NotificationBuildFinalizer(val notifier: NotificationBuildState) :
        Function<Notification.Builder, Single<Notification>> {

    override fun apply(builder: Notification.Builder): Single<Notification> {
        // fromCallable defers finalize until subscription. If performStep returns null, the chain
        // fails with IllegalStateException instead; errors from a non-null result go through
        // ErrorResultMapper.
        return Single.fromCallable { notifier.finalize(builder) }
                .let {
                    notifier.performStep(NotificationKey.FINALIZE, it, null)
                }?.onErrorResumeNext(ErrorResultMapper(this))
                ?: Single.error(
                        IllegalStateException("Cannot continue notification building due to failure in finalize step "))
    }
}
