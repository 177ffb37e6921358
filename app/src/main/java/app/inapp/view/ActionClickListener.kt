package app.inapp.view

import android.view.View
import app.log.BrimevioLog as Logger
import app.component3.ReportDisplayTask
import app.component.cache.InAppMessageContext
import co.brimevio.plus.inappmessaging.action.FallbackAction
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.inappmessaging.messages.upstream.InAppActionMessage
import app.init.Threads

internal class ActionClickListener(
    private val messageView: InAppDisplayer,
    private val message: PiamMessage
) : View.OnClickListener {
    override fun onClick(view: View) = with(messageView) {
        // A test message skips reporting, but its action still runs and the view is still
        // dismissed.
        if (message.messageId == "testMessage") {
            Logger.info("InAppMessaging", "Test message Clicked. Ignoring data logging.")
        } else {
            // The display report is queued before the CLICKED action message is sent.
            Threads.uiThread(ReportDisplayTask(piamInteractionManager,
                                               message
            ))
            piamInteractionManager.postOffice.sendMessage(
                InAppActionMessage(
                    message.messageId,
                    InAppActionMessage.InAppResponseAction.CLICKED,
                    null
                )
            )
        }

        // A FallbackAction logs an error and returns early. dismiss2 is then skipped, so the
        // message stays on screen.
        when (message.action) {
            is FallbackAction -> {
                Logger.error("InAppMessaging", "In app message action is invalid")
                return@with
            }
            else -> message.action.deliver(
                InAppMessageContext(
                    message,
                    actionContextFactory.context,
                    actionContextFactory.moshi
                )
            )
        }

        // Runs only after the action has been delivered.
        dismiss2()
    }
}
