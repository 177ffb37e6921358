package co.brimevio.plus.dranorio.tasks

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.log.BrimevioLog
import app.task.worker.TaskExecutor
import app.task.worker.TaskSpec
import co.brimevio.plus.common.Duration
import co.brimevio.plus.dranorio.CollectorSettings
import dranorio.CollectorExecutor
import dranorio.DranorioCollector
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The periodic task that runs one collector.
 *
 * Built with a collector and its settings, it describes the periodic work to schedule (one unique
 * work per collector, in the "Dranorio" group). The task performer creates it again with the
 * no-argument constructor, the module injects [brimevioConfig] and [collectorExecutor]
 * (`CollectionComponentApi.injectTask`), and [perform] runs the collector named in the input.
 */
class DranorioCollectionTask(
    private val collector: DranorioCollector?,
    private val settings: CollectorSettings?
) : TaskSpec(), TaskExecutor {

    /** Used by the task performer. */
    constructor() : this(null, null)

    lateinit var collectorExecutor: CollectorExecutor

    override val taskClass: KClass<out TaskExecutor> get() = DranorioCollectionTask::class
    override val taskId: String
        get() = "dranorio_collection_" + requireNotNull(collector) { "Task has no collector" }.collectorName
    override val tag: String get() = TASK_GROUP
    override val workType: NetworkType
        get() = if (settings?.requiresNetwork != false) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
    override val maxAttempts: Int get() = MAX_ATTEMPTS
    override val backoffPolicy: Duration get() = Duration(1, TimeUnit.MINUTES)

    /** A collector already scheduled keeps its period; a cancel and reschedule applies new settings. */
    override val schedulePolicy: ExistingPeriodicWorkPolicy get() = ExistingPeriodicWorkPolicy.KEEP
    override val interval: Duration? get() = settings?.repeatInterval
    override val flexInterval: Duration? get() = settings?.flexInterval

    /** Input data that names this task's collector. */
    fun inputData(): Map<String, Any?> = mapOf(DATA_COLLECTOR to collector?.collectorName)

    override fun perform(input: Data): ListenableWorker.Result {
        val name = input.getString(DATA_COLLECTOR)
        val collector = DranorioCollector.byName(name) ?: run {
            BrimevioLog.error("Dranorio", "Collection task for unknown collector", "Collector" to name)
            return ListenableWorker.Result.failure()
        }
        collectorExecutor.collect(collector).blockingAwait()
        BrimevioLog.debug("Dranorio", "Collection task finished", "Collector" to collector.collectorName)
        return ListenableWorker.Result.success()
    }

    companion object {
        /** Task group of the collectors, restarted after a reboot. */
        const val TASK_GROUP = "Dranorio"
        /** Input key of the collector's name. */
        const val DATA_COLLECTOR = "dranorio_collector"
        const val MAX_ATTEMPTS = 3
    }
}
