/*
 * Exception type that pairs a message with a nullable underlying cause.
 */
package co.brimevio.plus.messaging

class ParcelSendException(message: String, throwable: Throwable?) : Exception(message, throwable)
