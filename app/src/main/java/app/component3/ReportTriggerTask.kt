package app.component3

import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

/**
 * Runs when button [position] of a shown message is clicked: reports the click with the button
 * index and retires the message, see [PiamInteractionManager.clickButton].
 */
class ReportTriggerTask(
    private val piamInteractionManager: PiamInteractionManager,
    private val message: PiamMessage,
    private val position: Int
) : Runnable {
    override fun run() {
        piamInteractionManager.clickButton(message, position)
    }
}
