/*
 * A plain MessageWithId subclass that adds nothing beyond the message id.
 */
package app.messaging.fcm.topic

class IdentifiedMessage(messageId: String) : MessageWithId(messageId)
