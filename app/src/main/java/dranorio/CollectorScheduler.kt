package dranorio

import app.log.BrimevioLog
import app.task.worker.TaskEnqueuer
import dranorio.tasks.DranorioCollectionTask
import m.a.a.json.SdkConfig
import utils.getCollectorSettings

/**
 * Schedules the collectors as periodic tasks, each with the settings the config holds for it. A
 * disabled collector, and the app-list collector without the user's app-list consent, has its
 * task cancelled instead.
 */
class CollectorScheduler(val config: SdkConfig, val taskScheduler: TaskEnqueuer) {

    /** Schedules (or, when it may not run, cancels) the task of [collector]. */
    fun scheduleCollector(collector: DranorioCollector) {
        val settings = config.getCollectorSettings(collector)
        val task = DranorioCollectionTask(collector, settings)
        if (settings.enabled && isAllowed(collector)) {
            taskScheduler.scheduleTask(task, task.inputData())
            BrimevioLog.debug("Dranorio", "Collector scheduled", "Collector" to collector.collectorName,
                "Interval" to settings.repeatInterval.toReadableString())
        } else {
            taskScheduler.cancelTask(task)
            BrimevioLog.debug("Dranorio", "Collector not scheduled", "Collector" to collector.collectorName,
                "Enabled" to settings.enabled)
        }
    }

    /** Schedules every collector (see [scheduleCollector]). */
    fun scheduleAllCollectors() {
        DranorioCollector.values().forEach { collector ->
            try {
                scheduleCollector(collector)
            } catch (e: Exception) {
                BrimevioLog.error("Dranorio", "Scheduling collector failed", e, "Collector" to collector.collectorName)
            }
        }
    }

    /** Cancels every collector's task. */
    fun cancelAllCollectors() {
        DranorioCollector.values().forEach {
            taskScheduler.cancelTask(DranorioCollectionTask(it, config.getCollectorSettings(it)))
        }
    }

    private fun isAllowed(collector: DranorioCollector): Boolean =
        collector != DranorioCollector.AppList || config.getBoolean(APP_LIST_CONSENT_KEY, false)

    companion object {
        /** Config key where ConsentManager keeps the app-list consent. */
        const val APP_LIST_CONSENT_KEY = "app_list_collection_consent_provided"
    }
}
