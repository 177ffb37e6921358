/*
 * Emits an "on_foreground" string whenever the lifecycle reports a foreground event, through a
 * relay that feeds a published flowable connected at construction.
 */
package app.inapp.events

import co.brimevio.plus.BrimevioLifecycle
import com.jakewharton.rxrelay2.BehaviorRelay
import app.utils.rx.subscribeLogged
import io.reactivex.BackpressureStrategy
import io.reactivex.flowables.ConnectableFlowable

class ForegroundTracker(brimevioLifecycle: BrimevioLifecycle) {
    val foregroundRelay = BehaviorRelay.create<String>()
    val eventStream: ConnectableFlowable<String> =
            foregroundRelay.toFlowable(BackpressureStrategy.BUFFER).publish()

    init {
        eventStream.connect()

        // The lifecycle event's own value is ignored, so every foreground event becomes the same
        // fixed string.
        brimevioLifecycle.foregroundEvents.subscribeLogged("InAppMessaging") {
            foregroundRelay.accept("on_foreground")
        }
    }
}
