/*
 * Routes log entries from call sites to handlers and then up a chain of parent loggers. The
 * convenience methods build a LogEntry from a level, tags and data pairs and pass it to submit.
 * submit drops entries below levelFilter, then either dispatches at once or, when the entry
 * carries an aggregation key, schedules an AggregationTask on aggregationScheduler. That task
 * collects entries per key in pendingEntries and uses a debouncer from debouncers to dispatch
 * later either a single entry or a LogBuilder summary. The aggregation code touches these maps
 * only while holding the logger's monitor, which is the same lock that submit and addHandler take.
 */
package app.log

import co.brimevio.plus.common.Duration
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import androidx.collection.ArraySet
import java.util.Calendar
import java.util.concurrent.TimeUnit

open class Logger(
        val parent: Logger? = null,
        var levelFilter: LogLevel = LogLevel.INFO
) {
    /**
     * Holds one subject per key while a batch is open. AggregationTask creates it for the first
     * entry of a key and removes it after dispatch, so a later entry with that key starts a new
     * batch.
     */
    val debouncers = mutableMapOf<String, PublishSubject<Boolean>>()
    /**
     * Keeps the entries waiting under each key, in the order their tasks ran. The list is removed
     * together with the key's debouncer.
     */
    val pendingEntries = mutableMapOf<String, MutableList<LogEntry>>()
    /**
     * Runs each AggregationTask and also times the debounce. Each task reads it when it builds a
     * debouncer, so a change affects only batches opened afterwards.
     */
    var aggregationScheduler: Scheduler = Schedulers.computation()

    /**
     * dispatch calls the handlers in the set's iteration order. Adding an equal handler a second
     * time leaves the set unchanged.
     */
    val handlers = ArraySet<LogHandler>(0)

    @Synchronized
    fun addHandler(handler: LogHandler) = handlers.add(handler)

    /**
     * Sends an entry to the local handlers and then to the parent's submit, where the parent's own
     * filter and aggregation apply. It is reached from submit and from the debounce callback, and
     * both hold the logger's monitor. An entry that still has an aggregationKey, such as a lone
     * batched entry, is batched again in the parent under the same key.
     */
    fun dispatch(entry: LogEntry) {
        // The level is checked again here because the aggregation path calls dispatch directly,
        // and levelFilter may have changed while the batch waited.
        if (entry.level < levelFilter) return

        for (handler in handlers) handler.handle(entry)

        parent?.submit(entry)
    }

    /**
     * Both tags go into one set, so two equal tags collapse into one. If data pairs repeat a key,
     * toMap keeps the last value.
     */
    inline fun infoPair(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.INFO, data = data.toMap())
        )
    }

    inline fun warnPair(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.WARN, data = data.toMap())
        )
    }

    inline fun warnPairThrowable(firstTag: String, secondTag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.WARN, t, data = data.toMap())
        )
    }

    inline fun errorPair(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.ERROR, data = data.toMap())
        )
    }

    inline fun errorPairThrowable(firstTag: String, secondTag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.ERROR, t, data = data.toMap())
        )
    }

    inline fun tracePair(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.TRACE, data = data.toMap())
        )
    }

    inline fun debugPair(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.DEBUG, data = data.toMap())
        )
    }

    inline fun info(tag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.INFO, data = data.toMap())
        )
    }

    /**
     * The message stays at its default empty string, so only the throwable describes the event.
     */
    inline fun warnThrowableOnly(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(throwable = t, tags = mutableSetOf(tag), level = LogLevel.WARN, data = data.toMap())
        )
    }

    inline fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.WARN, data = data.toMap())
        )
    }

    inline fun warnThrowable(tag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.WARN, t, data = data.toMap())
        )
    }

    inline fun errorThrowableOnly(tags: String, throwable: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(throwable = throwable, tags = mutableSetOf(tags), level = LogLevel.ERROR, data = data.toMap())
        )
    }

    inline fun error(tag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.ERROR, data = data.toMap())
        )
    }

    inline fun errorThrowable(tag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.ERROR, t, data = data.toMap())
        )
    }

    inline fun wtf(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(throwable = t, tags = mutableSetOf(tag), level = LogLevel.WTF, data = data.toMap())
        )
    }

    inline fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.DEBUG, data = data.toMap())
        )
    }

    inline fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) {
        submit(
                LogEntry(message, mutableSetOf(tag), LogLevel.TRACE, data = data.toMap())
        )
    }

    // Further call shapes used across the SDK. Two leading strings followed by a third string are
    // two tags and a message; a null pair is skipped.

    fun info(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            submit(LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.INFO, data = data.filterNotNull().toMap()))

    /**
     * filterNotNull drops null pairs before toMap, so a caller can pass an optional pair inline.
     */
    fun debug(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            submit(LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.DEBUG, data = data.filterNotNull().toMap()))

    fun trace(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            submit(LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.TRACE, data = data.filterNotNull().toMap()))

    fun warn(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            submit(LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.WARN, data = data.filterNotNull().toMap()))

    fun error(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            submit(LogEntry(message, mutableSetOf(firstTag, secondTag), LogLevel.ERROR, data = data.filterNotNull().toMap()))

    /** Logs under two tags at INFO; for messages with no level of their own. */
    fun log(firstTag: String, secondTag: String, message: String, vararg data: Pair<String, Any?>?) =
            info(firstTag, secondTag, message, *data)

    /**
     * The throwable's message becomes the entry message. A null throwable, or one without a
     * message, gives an empty string.
     */
    fun info(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) =
            submit(LogEntry(t?.message.orEmpty(), mutableSetOf(tag), LogLevel.INFO, t, data = data.toMap()))

    fun warn(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) = warnThrowableOnly(tag, t, *data)

    fun error(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) = errorThrowableOnly(tag, t, *data)

    fun warn(tag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) =
            warnThrowable(tag, message, t, *data)

    fun error(tag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) =
            errorThrowable(tag, message, t, *data)

    // Short android.util.Log-style names.
    fun v(tag: String, message: String, vararg data: Pair<String, Any?>) = trace(tag, message, *data)
    fun d(tag: String, message: String, vararg data: Pair<String, Any?>) = debug(tag, message, *data)
    fun i(tag: String, message: String, vararg data: Pair<String, Any?>) = info(tag, message, *data)
    fun w(tag: String, message: String, vararg data: Pair<String, Any?>) = warn(tag, message, *data)
    fun w(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) = warnThrowableOnly(tag, t, *data)
    fun e(tag: String, message: String, vararg data: Pair<String, Any?>) = error(tag, message, *data)
    fun e(tag: String, t: Throwable?, vararg data: Pair<String, Any?>) = errorThrowableOnly(tag, t, *data)
    fun e(tag: String, message: String, t: Throwable?, vararg data: Pair<String, Any?>) =
            errorThrowable(tag, message, t, *data)

    /** Submits an entry built with newLogEntry/infoEntry/... */
    fun log(entry: LogEntry) = submit(entry)

    /** A blank INFO entry to fill in (withMessage, withTags, withData) and pass to log. */
    fun newLogEntry() = LogEntry(level = LogLevel.INFO)

    fun newLogItem() = newLogEntry()

    /** A blank WARN entry, as warnEntry. */
    fun warn() = warnEntry()

    /**
     * Holding the lock here means plain entries are dispatched one at a time, and their handlers
     * run while the lock is held.
     */
    @Synchronized
    fun submit(entry: LogEntry) {
        // Filtering happens before the key check, so a filtered entry never opens a batch or
        // starts a debounce timer.
        if (entry.level < levelFilter) return

        val key = entry.aggregationKey

        // For example, three entries with key "sync" and 500 ms, submitted 100 ms apart, each
        // schedule a task. About 500 ms after the third one arrives, one LogBuilder holding all
        // three is dispatched, carrying the message, tags and levels of the entry whose task
        // opened the batch.
        if (key != null) {
            // This returns at once and the entry joins its batch on a scheduler thread. Entries
            // with the same key are therefore ordered by when their tasks run.
            aggregationScheduler.scheduleDirect(AggregationTask(this, entry))
            return
        }

        dispatch(entry)
    }

    @Suppress("unused")
    fun infoEntry() = LogEntry(level = LogLevel.INFO)

    @Suppress("unused")
    fun debugEntry() = LogEntry(level = LogLevel.DEBUG)

    @Suppress("unused")
    fun warnEntry() = LogEntry(level = LogLevel.WARN)

    @Suppress("unused")
    fun errorEntry() = LogEntry(level = LogLevel.ERROR)

    /**
     * As an inner class, each entry is bound to the logger that built it, and its submit() always
     * goes to that logger. Setters return this so calls can be chained.
     */
    open inner class LogEntry(
            var message: String? = "",
            val tags: MutableSet<String> = mutableSetOf(),
            val level: LogLevel,
            var throwable: Throwable? = null,
            var extraLevel: LogLevel? = null,
            var data: Map<String, Any?> = mapOf()
    ) {
        // The time is taken when the entry is constructed. An entry built early and submitted
        // later keeps the earlier time.
        val timestamp = Calendar.getInstance().time
        var aggregated = false
        var aggregationKey: String? = null
        var aggregationMillis: Long? = null
        // It is invoked on the summary LogBuilder just before dispatch, and only when a batch
        // holds two or more entries.
        var aggregator: (LogBuilder.() -> Unit)? = null

        // Sets the key, interval and handler together. AggregationTask returns early unless both
        // the key and the interval are set.
        open fun aggregateByTime(aggregationTitle: String, aggregationTimeout: Duration, aggregationHandler: LogBuilder.() -> Unit): LogEntry {
            aggregationKey = aggregationTitle
            aggregationMillis = aggregationTimeout.inMillis()
            this.aggregator = aggregationHandler
            return this
        }

        // For example, a time of 2 with TimeUnit.SECONDS stores 2000. Entries that share a key
        // join one batch whatever their own interval, and the debounce uses the interval of the
        // entry that opened the batch.
        open fun aggregateBy(key: String, time: Long, timeUnits: TimeUnit, aggregator: LogBuilder.() -> Unit): LogEntry {
            aggregationKey = key
            aggregationMillis = timeUnits.toMillis(time)
            this.aggregator = aggregator
            return this
        }

        open fun withMessage(value: String): LogEntry {
            message = value
            return this
        }

        // A mutable map is written in place; any other map is replaced by a mutable copy. An
        // in-place write also changes a map the caller passed in as data.
        open fun withData(key: String, value: Any?): LogEntry {
            if (data is MutableMap<*, *>)
                (data as MutableMap<String, Any?>)[key] = value
            else
                data = data.toMutableMap().also { it[key] = value }

            return this
        }

        /** The logger that built this entry; submit() hands the entry to it. */
        val owner: Logger get() = this@Logger

        fun submit() = this@Logger.submit(this)

        fun message(value: String): LogEntry = withMessage(value)

        fun data(key: String, value: Any?): LogEntry = withData(key, value)

        fun withTag(tag: String): LogEntry = withTags(tag)

        fun withLogLevel(logLevel: LogLevel): LogEntry = withLevel(logLevel)

        // Only extraLevel is set and level keeps its constructed value, so the filters in submit
        // and dispatch still use the original level.
        fun withLevel(logLevel: LogLevel): LogEntry {
            extraLevel = logLevel
            return this
        }

        fun withThrowable(value: Throwable): LogEntry {
            throwable = value
            return this
        }

        // New tags are added to the existing set, nothing is removed, and a tag already present
        // stays there once.
        fun withTags(vararg tags: String): LogEntry {
            this.tags.addAll(tags.asList())
            return this
        }
    }

    /**
     * Summarises a batch. logs holds every batched entry in the order their tasks ran, and the
     * aggregator can set the message, tags or data from them.
     */
    inner class LogBuilder(val logs: List<LogEntry>, message: String?, tags: MutableSet<String>,
                           level: LogLevel, throwable: Throwable?, extraLevel: LogLevel?)
        : LogEntry(message, tags, level, throwable, extraLevel) {

        /**
         * Both aggregation setters do nothing, so a summary keeps a null aggregationKey and goes
         * straight to handlers and the parent without being batched again.
         */
        override fun aggregateByTime(aggregationTitle: String, aggregationTimeout: Duration, aggregationHandler: LogBuilder.() -> Unit): LogEntry {
            return this
        }

        override fun aggregateBy(key: String, time: Long, timeUnits: TimeUnit, aggregator: LogBuilder.() -> Unit): LogEntry {
            return this
        }

        /** Sets the summary's message and shows it at INFO. */
        fun info(value: String): LogEntry = withMessage(value).withLevel(LogLevel.INFO)
    }
}
