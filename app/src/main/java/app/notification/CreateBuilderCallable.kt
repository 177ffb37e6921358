/*
 * Returns a fresh Notification.Builder on the helper's context each time it is called.
 */
package app.notification

import android.app.Notification
import java.util.concurrent.Callable

class CreateBuilderCallable(private val helper: NotificationBuilder) : Callable<Notification.Builder> {
    override fun call(): Notification.Builder {
        return Notification.Builder(helper.context)
    }
}
