package co.brimevio.plus.analytics

/**
 * Error raised by goal and session tracking. [data] holds extra key/value pairs that error
 * handlers add to the log entry (e.g. the id of a view that was not found).
 */
class AnalyticsException(message: String, vararg val data: Pair<String, Any?>) : Exception(message)
