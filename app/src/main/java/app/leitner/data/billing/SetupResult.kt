package app.leitner.data.billing

/**
 * Result of a billing operation (setup, inventory query). `response` 0 means success.
 */
class SetupResult(val response: Int)
