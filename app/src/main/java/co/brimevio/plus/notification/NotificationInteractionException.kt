package co.brimevio.plus.notification

/** Something about a click or dismissal of a notification could not be handled. */
class NotificationInteractionException(message: String, cause: Throwable?) : Exception(message, cause)
