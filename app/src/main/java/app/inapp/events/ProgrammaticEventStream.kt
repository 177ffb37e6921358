/*
 * Exposes a relay that other code can push event strings into. The events are multicast through a
 * published flowable that is connected as soon as the object is built.
 */
package app.inapp.events

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.flowables.ConnectableFlowable

class ProgrammaticEventStream {
    val programmaticEventsRelay = BehaviorRelay.create<String>()
    val programmaticEvents: ConnectableFlowable<String> =
            programmaticEventsRelay.toFlowable(BackpressureStrategy.BUFFER).publish()
    init {
        programmaticEvents.connect()
    }
}
