package app.notification

import android.app.Notification
import u.a.Single
import u.a.c0.Function

class NotificationBuildFinalizer(private val notifier: NotificationBuildState) :
        Function<Notification.Builder, Single<Any>> {

    override fun apply(builder: Notification.Builder): Single<Any> {
        // The callable defers finalize until subscription.
        return Single.fromCallable { notifier.finalize(builder) }
                .let {
                    // If performStep returns null, the chain ends in an IllegalStateException
                    // instead of continuing.
                    notifier.performStep(NotificationKey.FINALIZE, it, null)
                }?.k(ErrorResultMapper(this))
                ?: Single.error(
                        IllegalStateException("Cannot continue notification building due to failure in finalize step "))
    }
}
