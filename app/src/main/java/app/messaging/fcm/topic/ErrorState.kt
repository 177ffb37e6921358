/*
 * Pairs a message id with the exception raised for it.
 */
package app.messaging.fcm.topic

internal class ErrorState(messageId: String, val cause: Exception) : MessageWithId(messageId)
