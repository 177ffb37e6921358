/*
 * Handles a close tap by reporting the message's dismissal to the displayer's interaction manager
 * and then calling its dismiss2.
 */
package app.inapp.view

import android.view.View
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

internal class CloseClickListener(
    private val messageView: InAppDisplayer,
    private val message: PiamMessage
) : View.OnClickListener {
    override fun onClick(view: View) = with(messageView) {
        piamInteractionManager.dismiss(message)
        dismiss2()
    }
}
