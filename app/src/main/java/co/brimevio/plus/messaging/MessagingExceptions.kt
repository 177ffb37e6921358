package co.brimevio.plus.messaging

/** A downstream message handler failed, or a downstream message could not be parsed. */
class MessageHandlingException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** A downstream parcel is not valid JSON of the expected form. */
class ParcelParseException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Restoring the persisted upstream messages failed. */
class MessageRestoreException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Sending an upstream parcel failed. */
class ParcelSendingException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** A courier rejected a parcel as too big. */
class ParcelTooBigException(message: String, cause: Throwable? = null) : Exception(message, cause)
