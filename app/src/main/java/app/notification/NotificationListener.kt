package app.notification

/**
 * The host app's listener of notification events, set on [NotificationSettings]. It is called
 * on the main thread; [ButtonList] describes the notification.
 */
interface NotificationListener {
    /** The notification body was clicked. */
    fun onNotification(notification: ButtonList)

    /** [button] of the notification was clicked. */
    fun onNotificationButtonClick(button: ButtonAction, notification: ButtonList)

    /** The notification was dismissed. */
    fun onNotificationDismiss(notification: ButtonList)
}
