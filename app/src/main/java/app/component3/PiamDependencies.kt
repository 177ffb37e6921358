package app.component3

import app.inapp.events.AnalyticsEventBridge
import app.inapp.events.ForegroundTracker
import app.inapp.events.ProgrammaticEventStream
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import io.reactivex.Maybe

/**
 * The three sources of trigger events (app foreground, analytics events, events the host app
 * sends) and the lookup of the message an event shows.
 */
class PiamDependencies(
    val analyticsEventsTrigger: AnalyticsEventBridge,
    val piamMessageStore: PiamMessageStore,
    val programmaticEventsTrigger: ProgrammaticEventStream,
    val piamSettings: PiamSettings,
    val foregroundEventTrigger: ForegroundTracker
) {
    /**
     * The newest stored message that [event] triggers and whose display condition allows showing
     * it now; empty when there is none. One event shows at most one message.
     */
    fun getMessagesForEvent(event: String): Maybe<PiamMessage> =
        Maybe.fromCallable { piamMessageStore.getMessagesForEvent(event).firstOrNull() }
}
