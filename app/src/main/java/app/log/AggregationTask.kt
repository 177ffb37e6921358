package app.log

import app.utils.rx.subscribeLogged
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Runs on aggregationScheduler. The first entry for a key opens a batch, and later entries join it
 * until the interval passes with none arriving.
 */
class AggregationTask(val logger: Logger, val entry: Logger.LogEntry) : Runnable {
    override fun run() {
        val key = entry.aggregationKey ?: return
        val requiredMillis = entry.aggregationMillis ?: return

        // Tasks and debounce callbacks run on several threads: each holds the logger while it
        // touches the batches, so no entry joins a batch that is being dispatched and cleared.
        synchronized(logger) {
            if (!logger.pendingEntries.containsKey(key))
                logger.pendingEntries[key] = ArrayList()
            logger.pendingEntries[key]?.add(entry)

            if (!logger.debouncers.containsKey(key)) {
                // Subscribed before the first onNext, since PublishSubject does not replay.
                val debouncer = PublishSubject.create<Boolean>()

                // Once no new entry arrives for the key within the interval, the collected entries are dispatched
                debouncer.debounce(requiredMillis, TimeUnit.MILLISECONDS, logger.aggregationScheduler).firstElement().subscribeLogged {
                    synchronized(logger) {
                        try {
                            val allEntries = logger.pendingEntries[key]!!

                            // The summary takes message, tags, level and aggregator from the batch's first
                            // entry.
                            if (allEntries.size < 2) {
                                logger.dispatch(entry)
                            } else {
                                val aggregated = logger.LogBuilder(allEntries, entry.message, entry.tags, entry.level, entry.throwable, entry.extraLevel)
                                entry.aggregator?.invoke(aggregated)
                                logger.dispatch(aggregated)
                            }
                        } catch (ex: Exception) {
                            logger.submit(logger.LogEntry(ex.message.orEmpty(), level = LogLevel.ERROR, throwable = ex))
                        }

                        // Cleared even after a failure, so the next entry for the key opens a new batch.
                        debouncer.onComplete()
                        logger.debouncers.remove(key)
                        logger.pendingEntries.remove(key)
                    }
                }

                logger.debouncers[key] = debouncer
            }

            logger.debouncers[key]?.onNext(true)
        }
    }
}
