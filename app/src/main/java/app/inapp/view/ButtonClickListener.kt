/*
 * Handles a click on the message button at index position. Unless the message is the test message,
 * it reports the click; it then delivers the button's action with a context built from the
 * displayer's serialization factory and dismisses the popup. A FallbackAction returns after the
 * report, so the popup stays open.
 */
package app.inapp.view

import android.view.View
import app.log.BrimevioLog
import app.component3.ReportTriggerTask
import app.component.cache.InAppMessageContext
import app.init.Threads
import co.brimevio.plus.inappmessaging.action.FallbackAction
import co.brimevio.plus.inappmessaging.messages.downstream.PiamButton
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage

internal class ButtonClickListener(
    private val position: Int,
    private val button: PiamButton,
    private val displayer: InAppDisplayer,
    private val message: PiamMessage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val piamInteractionManager = displayer.piamInteractionManager
        // Messages with the id "testMessage" skip only reporting; their action still runs and the
        // popup still closes.
        if (message.messageId == "testMessage") {
            BrimevioLog.logger.trace("InAppMessaging", "Test message Button clicked. Ignoring data logging.")
        } else {
            // The report is posted to the UI thread rather than run inline, so it may finish after
            // the action is delivered.
            Threads.uiThread(ReportTriggerTask(piamInteractionManager, message, position))
        }

        val action = button.action
        if (action is FallbackAction) {
            BrimevioLog.logger.info("InAppMessaging", "Button in app message action is invalid")
            return
        }

        action.deliver(
            InAppMessageContext(
                message,
                displayer.actionContextFactory.context,
                displayer.actionContextFactory.moshi
            )
        )
        displayer.dismiss()
    }

}
