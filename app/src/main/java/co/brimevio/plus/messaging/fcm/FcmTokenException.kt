/*
 * An exception that carries a message and an optional underlying cause.
 */
package co.brimevio.plus.messaging.fcm

class FcmTokenException(message: String, throwable: Throwable?) : Exception(message, throwable)
