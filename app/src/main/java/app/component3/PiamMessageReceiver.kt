package app.component3

import app.log.BrimevioLog as logger
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

/**
 * Entry point of in-app messages. [receive] takes a message that arrived downstream: a message
 * with a trigger event is stored until that event happens; one without an event is stored for the
 * foreground event ([FOREGROUND_EVENT], once unless it has a count) and shown at once if an
 * activity is in front. [messageReceiver] shows a message whose event has happened.
 */
class PiamMessageReceiver(
    val piamBuilder: PiamBuilder,
    val piamMessageStore: PiamMessageStore,
    val piamInteractionManager: PiamInteractionManager
) {
    val messageReceiver = DisplayReceiver()

    fun receive(message: PiamMessage) {
        logger.debug("InAppMessaging", "In-app message received",
            "id" to message.messageId, "event" to message.displayCondition.event)
        val condition = message.displayCondition
        // A test message (no id) is only shown, never stored or counted.
        if (message.messageId == PiamInteractionManager.TEST_MESSAGE_ID) {
            piamBuilder.show(message)
            return
        }
        if (condition.event != null) {
            piamMessageStore.save(message)
            return
        }
        // Without an event the message waits for the foreground; without a count it shows once.
        val pending = message.copy(displayCondition = condition.copy(event = FOREGROUND_EVENT, count = condition.count ?: 1))
        piamMessageStore.save(pending)
        messageReceiver.receive(pending)
    }

    /** Shows messages whose trigger event has happened, if their display condition still allows. */
    inner class DisplayReceiver {
        fun receive(message: PiamMessage) {
            if (!piamMessageStore.canDisplay(message)) {
                logger.debug("InAppMessaging", "In-app message display condition not met", "id" to message.messageId)
                return
            }
            piamBuilder.show(message)
        }
    }

    companion object {
        /** The event the foreground trigger emits (see ForegroundTracker). */
        const val FOREGROUND_EVENT = "on_foreground"
    }
}
