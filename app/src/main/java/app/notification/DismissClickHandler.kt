/*
 * Handles a notification action intent. When the extras report a click on a button, it removes the
 * notification and closes system dialogs such as the notification shade. Any other response does
 * nothing.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.brimevio.plus.notification.NotificationActionService
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import java.util.concurrent.Callable

internal class DismissClickHandler(
    private val service: NotificationActionService,
    private val extras: Bundle,
    private val message: NotificationMessage) : Callable<Unit> {
    override fun call() {
        val responseAction = extras.getString("response_action")
        // A button_id key with an empty value still counts as a button click; only an absent key
        // yields null.
        val buttonId = if (extras.containsKey("button_id")) extras.getString("button_id", "") else null
        val notificationManager = service.appContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (responseAction == "clicked" && buttonId != null) {
            notificationManager.cancel(message.notificationId())
            val intent = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            service.appContext().sendBroadcast(intent)
        }
    }
}
