package app.log

import android.util.Log

/**
 * Receives every entry a Logger dispatches after its level filter; added with Logger.addHandler.
 */
fun interface LogHandler {
    fun handle(entry: Logger.LogEntry)
}

/**
 * Writes entries to logcat under one tag. The shown level is the entry's extraLevel when set
 * (withLevel), else its level. Tags lead the line in brackets and data pairs follow it.
 */
class LogcatHandler(private val logTag: String = "Brimevio") : LogHandler {
    override fun handle(entry: Logger.LogEntry) {
        val text = format(entry)
        val throwable = entry.throwable
        when (entry.extraLevel ?: entry.level) {
            LogLevel.TRACE -> Log.v(logTag, text, throwable)
            LogLevel.DEBUG -> Log.d(logTag, text, throwable)
            LogLevel.INFO -> Log.i(logTag, text, throwable)
            LogLevel.WARN -> Log.w(logTag, text, throwable)
            LogLevel.ERROR -> Log.e(logTag, text, throwable)
            LogLevel.WTF -> Log.wtf(logTag, text, throwable)
        }
    }

    fun format(entry: Logger.LogEntry): String = buildString {
        if (entry.tags.isNotEmpty()) append(entry.tags.joinToString(", ", "[", "] "))
        append(entry.message.orEmpty().ifEmpty { entry.throwable?.toString().orEmpty() })
        if (entry.data.isNotEmpty())
            append(entry.data.entries.joinToString(", ", "  {", "}") { "${it.key}=${it.value}" })
    }
}
