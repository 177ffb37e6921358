package app.notification

/** The build steps are the notification keys. */
typealias NotificationStep = NotificationKey
