/*
 * Copies the message's ongoing flag onto the builder; an ongoing notification cannot be swiped
 * away by the user.
 */
package app.notification

import android.app.Notification

class OngoingFlagLambda(
        private val notifier: NotificationBuilderMapper,
        private val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        builder.setOngoing(notifier.state.message.ongoing)
    }
}
