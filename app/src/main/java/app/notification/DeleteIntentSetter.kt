/*
 * Attaches a delete intent to a notification being built, so dismissing it starts
 * NotificationActionService with the message as JSON and response_action "dismissed". The holder's
 * state supplies the context, serializer and message, and the resulting PendingIntent goes onto
 * the shared builder.
 */
package app.notification

import android.app.PendingIntent
import android.content.Intent
import android.app.Notification
import app.common.IdGenerator
import co.brimevio.plus.notification.NotificationActionService

internal class DeleteIntentSetter(
        private val processor: NotificationHolder,
        private val builder: Notification.Builder)
    : () -> Unit {
    override fun invoke() {
        val holder = processor.state
        // A new request code on each call keeps this PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT never overwrites another notification's extras.
        val pendingIntent = PendingIntent.getService(
                holder.context,
                IdGenerator.instance.generateInt(),
                Intent(holder.context, NotificationActionService::class.java).putExtra("notification", holder.serializer.toJson(holder.message)).putExtra("response_action", "dismissed"),
                PendingIntent.FLAG_UPDATE_CURRENT)
        // This only takes effect if the builder's build() runs after this step.
        builder.setDeleteIntent(pendingIntent)
    }
}
