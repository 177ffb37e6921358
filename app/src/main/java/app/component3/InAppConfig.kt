package app.component3

import app.inapp.events.ProgrammaticEventStream
import app.inapp.lifecycle.ActivityTracker
import app.init.Threads
import app.log.BrimevioLog as logger
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import m.a.a.json.Hook
import m.a.a.json.MoshiProvider

/**
 * The in-app module's hook in the component registry (registered by the initializer). It gives
 * other parts of the SDK, such as debug commands, a way into in-app messaging: trigger an event,
 * show a message from its JSON form, or drop every stored message.
 */
class InAppConfig(
    val piamBuilder: PiamBuilder,
    val moshi: MoshiProvider,
    val piamMessageStore: PiamMessageStore,
    val piamController: PiamMessageReceiver,
    val activityTracker: ActivityTracker,
    val programmaticEventsTrigger: ProgrammaticEventStream
) : Hook {

    /** Fires [event] as if the host app had sent it; matching stored messages are shown. */
    fun triggerEvent(event: String) = programmaticEventsTrigger.programmaticEventsRelay.accept(event)

    /**
     * Parses [json] as an in-app message and handles it like a downstream one. Returns false when
     * it cannot be parsed.
     */
    fun receiveMessage(json: String): Boolean {
        val message = try {
            moshi.adapter(PiamMessage::class.java).fromJson(json)
        } catch (e: Exception) {
            logger.warn("InAppMessaging", "Could not parse in-app message", e)
            null
        } ?: return false
        piamController.receive(message)
        return true
    }

    /** Closes the message on screen, if any, and forgets every stored message. */
    fun clearMessages() {
        val shown = activityTracker.pendingDisplay
        activityTracker.pendingDisplay = null
        shown?.takeIf { !it.isDismissed }?.let { view -> Threads.uiThread { view.dismiss() } }
        piamMessageStore.clear()
    }
}
