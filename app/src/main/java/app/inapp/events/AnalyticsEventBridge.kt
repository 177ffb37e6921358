/*
 * Turns analytics events into a hot RxJava stream: a registered listener pushes each event name
 * into a relay that feeds a published flowable.
 */
package app.inapp.events

import analytics.session.AnalyticsConnector
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.flowables.ConnectableFlowable

class AnalyticsEventBridge(val analyticsConnector: AnalyticsConnector) {
    val eventRelay = BehaviorRelay.create<String>()
    val eventStream: ConnectableFlowable<String> = eventRelay.toFlowable(BackpressureStrategy.BUFFER).publish()
    init {
        analyticsConnector.listeners.add(AnalyticsEventListener(eventRelay))
        // Connected at construction, so the stream is live at once; later subscribers see only
        // events emitted after they subscribe.
        eventStream.connect()
    }
}
