/*
 * Sealed base holding a message id, so a when over its subclasses can be exhaustive.
 */
package app.messaging.fcm.topic

sealed class MessageWithId(val messageId: String)
