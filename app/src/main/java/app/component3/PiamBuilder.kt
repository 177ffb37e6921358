package app.component3

import app.inapp.lifecycle.ActivityTracker
import app.inapp.view.BannerMessageView
import app.inapp.view.BaseInAppDisplayer
import app.inapp.view.FullScreenHtmlView
import app.inapp.view.InAppDisplayer
import app.inapp.view.ModalMessageView
import app.init.Threads
import app.log.BrimevioLog as logger
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import m.a.a.piam.layout.LayoutType

/**
 * Turns a message into the displayer for its layout type and shows it over the current activity.
 * The displayer is also kept as the tracker's pending display, so while it is not dismissed it is
 * shown again over the next resumed activity.
 */
class PiamBuilder(val activityTracker: ActivityTracker) {

    /** A new displayer for [message]: banner, modal/full-screen, or full-screen HTML. */
    fun build(message: PiamMessage): BaseInAppDisplayer = when (message.type) {
        LayoutType.TOP_BANNER, LayoutType.BOTTOM_BANNER -> BannerMessageView(message)
        LayoutType.CENTER_MODAL, LayoutType.FULL_SCREEN_MODAL -> ModalMessageView(message)
        LayoutType.FULL_SCREEN_HTML -> FullScreenHtmlView(message)
    }

    /**
     * Builds [message]'s displayer and shows it over the current activity. The activity is looked
     * up on the main thread: a foreground event is sent when an activity starts, and the post
     * runs after that activity has resumed. With no activity in front it is held as the tracker's
     * pending display and shown over the next activity that resumes.
     */
    fun show(message: PiamMessage) {
        val displayer = build(message)
        Threads.uiThread {
            // A message already waiting or on screen is not shown a second time (its display is
            // counted when it shows).
            val held = activityTracker.pendingDisplay?.takeIf { !it.isDismissed }
            val heldMessage = (held as? InAppDisplayer)?.getPiamMessage() ?: (held as? FullScreenHtmlView)?.message
            if (heldMessage?.messageId == message.messageId) {
                logger.debug("InAppMessaging", "In-app message already held or shown", "id" to message.messageId)
                return@uiThread
            }
            val activity = activityTracker.currentActivity
            if (activity == null) {
                logger.debug("InAppMessaging", "No activity in front, in-app message held", "id" to message.messageId)
                activityTracker.pendingDisplay = displayer
                when (displayer) {   // waiting, not dismissed
                    is InAppDisplayer -> displayer.isDismissed = false
                    is FullScreenHtmlView -> displayer.dismissed = false
                }
                return@uiThread
            }
            logger.debug("InAppMessaging", "Showing in-app message",
                "id" to message.messageId, "type" to message.type.toString(), "activity" to activity.localClassName)
            // One message at a time: a message still on screen is closed first.
            activityTracker.pendingDisplay?.takeIf { !it.isDismissed }?.dismiss()
            activityTracker.pendingDisplay = displayer
            displayer.show(activity)
        }
    }
}
