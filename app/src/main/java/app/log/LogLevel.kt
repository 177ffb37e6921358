package app.log

/**
 * Severity of a log entry, lowest first, so entries compare by ordinal against a logger's
 * levelFilter.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF
}
