/*
 * An exception that carries only a message, with no underlying cause attached.
 */
package co.brimevio.plus.messaging.fcm

class FcmUnknownMessageSendException(message: String) : Exception(message)
