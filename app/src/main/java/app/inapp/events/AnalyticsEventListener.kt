package app.inapp.events

import analytics.session.AnalyticsListener
import core.utils.rx.BehaviorRelay

class AnalyticsEventListener(val emitter: BehaviorRelay<String>): AnalyticsListener {
    override fun onEvent(event: String) {
        // Forwards each analytics event string unchanged into the shared relay.
        emitter.accept(event)
    }

}
