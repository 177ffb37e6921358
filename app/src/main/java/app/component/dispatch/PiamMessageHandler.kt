/*
 * Forwards each incoming PiamMessage unchanged to the controller's receive method, usable as a
 * callback.
 */
package app.component.dispatch

import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

class PiamMessageHandler(val components: Dependencies) : (PiamMessage) -> Unit {
    override fun invoke(message: PiamMessage) {
        components.piamController.receive(message)
    }
}
