package app.log

/**
 * The SDK's root logger: the one Logger every part of the SDK logs to. logger, instance and
 * Logger all return this object, so code written against any of those spellings reaches the same
 * handlers. Entries at or above levelFilter (INFO unless changed) go to logcat.
 */
object BrimevioLog : Logger() {
    /** This logger, for callers that write BrimevioLog.Logger (a static field for Java). */
    @JvmField
    val Logger: Logger = this

    val logger: Logger get() = this

    val instance: Logger get() = this

    init {
        addHandler(LogcatHandler())
    }
}
