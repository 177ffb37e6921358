package dranorio

import app.log.LogLevel
import app.log.BrimevioLog

/**
 * Reports a failed immediate collection at debug level; the throwable is never rethrown.
 */
internal class CollectErrorHandler(private val collector: DranorioCollector) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val logItem = BrimevioLog.newLogItem()
        logItem.message("Immediate data collection failed for ${collector.collectorName}")
        logItem.withTag("Dranorio")
        logItem.withLogLevel(LogLevel.DEBUG)
        BrimevioLog.log(logItem)
    }
}
