/*
 * Handles a cancel message by logging it at trace level, then removing the stored message whose id
 * matches from the controller's message store.
 */
package app.component.dispatch

import co.brimevio.plus.inappmessaging.messages.downstream.CancelPiamMessage
import app.log.BrimevioLog

class CancelMessageHandler(val components: Dependencies) : (CancelPiamMessage) -> Unit {
    override fun invoke(cancelPiamMessage: CancelPiamMessage) {
        BrimevioLog.logger.trace("InAppMessaging", "Cancel message received")
        components.piamController.piamMessageStore.remove(cancelPiamMessage.id)
    }
}
