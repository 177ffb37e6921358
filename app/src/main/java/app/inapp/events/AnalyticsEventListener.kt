/*
 * Adapts AnalyticsListener callbacks by pushing each event string into the given relay.
 */
package app.inapp.events

import analytics.session.AnalyticsListener
import com.jakewharton.rxrelay2.BehaviorRelay

class AnalyticsEventListener(val emitter: BehaviorRelay<String>): AnalyticsListener {
    override fun onEvent(event: String) {
        emitter.accept(event)
    }

}
