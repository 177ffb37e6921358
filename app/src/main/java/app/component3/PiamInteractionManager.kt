package app.component3

import app.log.BrimevioLog as logger
import app.messaging.local.UpstreamManager
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.inappmessaging.messages.upstream.ImpressionMessage
import co.brimevio.plus.inappmessaging.messages.upstream.InAppActionMessage
import java.util.Collections

/**
 * Records what happens to a shown in-app message and reports it upstream: a display (impression,
 * t41), a dismissal and clicks (InAppAction, t43). The test message (id "testMessage") is never
 * counted or reported.
 */
class PiamInteractionManager(
    val postOffice: UpstreamManager,
    val piamSettings: PiamSettings,
    val piamMessageStore: PiamMessageStore
) {
    /**
     * Messages already counted. Each displayer has its own manager, so a displayer shown again
     * over the next activity counts once.
     */
    private val displayed = Collections.synchronizedSet(mutableSetOf<String>())

    /** The message is on screen: counts the display and sends an impression report. */
    fun trigger(message: PiamMessage) {
        if (message.isTest() || !displayed.add(message.messageId)) return
        val impressionCount = piamMessageStore.recordDisplay(message)
        logger.debug("InAppMessaging", "In-app message displayed",
            "id" to message.messageId, "impressions" to impressionCount)
        postOffice.sendMessage(ImpressionMessage(message.messageId, impressionCount))
    }

    /** The user closed the message (or it could not be shown): sends a DISMISSED report. */
    fun dismiss(message: PiamMessage) {
        if (message.isTest()) return
        postOffice.sendMessage(
            InAppActionMessage(message.messageId, InAppActionMessage.InAppResponseAction.DISMISSED, null)
        )
    }

    /** The user clicked button [buttonIndex] of the message: sends a CLICKED report with the button. */
    fun clickButton(message: PiamMessage, buttonIndex: Int) {
        if (message.isTest()) return
        postOffice.sendMessage(
            InAppActionMessage(message.messageId, InAppActionMessage.InAppResponseAction.CLICKED, buttonIndex)
        )
        complete(message)
    }

    /**
     * The user acted on the message, so it has done its job: it is taken out of the store and its
     * trigger event does not show it again.
     */
    fun complete(message: PiamMessage) {
        if (message.isTest()) return
        piamMessageStore.remove(message.messageId)
    }

    private fun PiamMessage.isTest() = messageId == TEST_MESSAGE_ID

    companion object {
        /** The id a message gets when the payload has none (see [PiamMessage]). */
        const val TEST_MESSAGE_ID = "testMessage"
    }
}
