package co.brimevio.plus.messaging

// The given throwable is not attached as the cause
class ParcelSendException(message: String, throwable: Throwable?) : Exception(message, null)
