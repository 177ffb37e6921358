package app.component3

import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

/**
 * Runs when the body of a shown message is clicked (the click listener sends the CLICKED report
 * itself): the message is done and leaves the store, see [PiamInteractionManager.complete].
 */
class ReportDisplayTask(
    private val piamInteractionManager: PiamInteractionManager,
    private val message: PiamMessage
) : Runnable {
    override fun run() {
        piamInteractionManager.complete(message)
    }
}
