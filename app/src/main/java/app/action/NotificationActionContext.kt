/*
 * Carries a notification message together with the Android context and JSON provider that an
 * action runs with. It also fetches the notification module component from the shared
 * NotificationHolder when first asked for it.
 */
package app.action

import android.content.Context
import app.component2.NotificationModuleComponent
import m.a.a.json.MoshiProvider
import app.json.NotificationHolder
import co.brimevio.plus.notification.actions.ActionException
import co.brimevio.plus.notification.messages.downstream.NotificationMessage

class NotificationActionContext(
        val notification: NotificationMessage,
        val context: Context,
        val moshi: MoshiProvider
                               ) {
    /**
     * A successful lookup is cached by lazy; if the holder has no component, ActionException is
     * thrown and the lookup is retried on the next access.
     */
    val notifComponent: NotificationModuleComponent
            by lazy { NotificationHolder
                    .holder
                    .get(NotificationModuleComponent::class.java)
                    ?: throw ActionException("Unable to obtain Notification Component in action", null) }
}
