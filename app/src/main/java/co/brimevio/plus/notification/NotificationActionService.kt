/*
 * Handles the intents of a notification's click, button and delete events on the IntentService
 * worker thread. onHandleIntent injects the fields from the notification module, parses the
 * message from the extras, runs DismissClickHandler, resolves and runs an action through runAction
 * for a click, and then runs NotificationActionTask. The lateinit fields are set by
 * injectActionService, so it has to run before any of them is read.
 */
package co.brimevio.plus.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.action.ActionDependencies
import app.action.NotificationActionContext
import app.action.NotificationActionHandler
import app.component2.NotificationModuleComponent
import app.log.BrimevioLog
import app.notification.DismissClickHandler
import app.notification.NotificationActionTask
import app.notification.NotificationInteractionReporter
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import common.utils.Utils
import m.a.a.json.MoshiProvider

/**
 * Target of the notifications' click, button and delete intents. For a click it closes the
 * notification when a button was clicked, runs the clicked action, and for every event reports
 * it upstream and tells the host's listener ([NotificationActionTask]).
 */
@Suppress("DEPRECATION")
class NotificationActionService : IntentService("NotificationActionService") {
    lateinit var moshi: MoshiProvider
    lateinit var context: Context
    lateinit var actionDispatcher: ActionDependencies
    lateinit var notificationInteractionReporter: NotificationInteractionReporter

    fun appContext(): Context = context.applicationContext ?: context

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or one without extras is ignored.
        val extras = intent?.extras ?: return
        val component = ComponentRegistry[NotificationModuleComponent::class.java]
        if (component == null) {
            BrimevioLog.error("Notification", "Notification action received before the SDK was initialized")
            return
        }
        component.injectActionService(this)
        try {
            val json = extras.getString(EXTRA_NOTIFICATION)
                ?: throw NotificationInteractionException("Notification action without notification data", null)
            val message = NotificationMessageJsonAdapter(moshi.moshi).fromJson(json)
                ?: throw NotificationInteractionException("Notification action with empty notification data", null)
            // A SecurityException from closing the shade is only logged, so the action and the
            // report still go ahead.
            try {
                DismissClickHandler(this, extras, message).call()
            } catch (e: SecurityException) {
                BrimevioLog.warn("Notification", "Could not close the notification shade", e)
            }
            // Only the "clicked" response runs an action; any other response goes straight to
            // NotificationActionTask.
            if (extras.getString(EXTRA_RESPONSE_ACTION) == "clicked") runAction(message, extras.getString(EXTRA_ACTION),
                extras.getString(EXTRA_BUTTON_ID))
            NotificationActionTask(this, extras, message).call()
        } catch (e: Exception) {
            BrimevioLog.error("Notification", "Notification Action",
                NotificationInteractionException("Handling notification action failed", e))
        }
    }

    /** Runs the action in the intent, or else the clicked button's or the message's own one. */
    private fun runAction(message: NotificationMessage, actionJson: String?, buttonId: String?) {
        // Takes the first action found: the intent's action JSON, then the button at the index of
        // buttonId in Utils.buttonIds, then the message's default; an unknown button id gives
        // index -1, which getOrNull turns into null.
        val action = actionJson?.let { moshi.adapter(NotificationActionHandler::class.java).fromJson(it) }
            ?: buttonId?.let { id ->
                val index = Utils.buttonIds(message.buttons).indexOf(id)
                message.buttons.getOrNull(index)?.action
            }
            ?: message.defaultAction
        try {
            // blockingAwait runs the action to completion on this worker thread; a failure is
            // logged with the message id and does not stop NotificationActionTask from running.
            action.createObservable(NotificationActionContext(message, appContext(), actionDispatcher.moshi)).blockingAwait()
        } catch (e: Exception) {
            BrimevioLog.error("Notification", "Notification action failed", e, "Message Id" to message.messageId)
        }
    }

    companion object {
        /**
         * Extra keys that the notification intents must use for this service to find its data.
         */
        const val EXTRA_NOTIFICATION = "notification"
        const val EXTRA_RESPONSE_ACTION = "response_action"
        const val EXTRA_BUTTON_ID = "button_id"
        const val EXTRA_ACTION = "action"
    }
}
