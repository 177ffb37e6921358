package dranorio

import app.log.BrimevioLog
import co.brimevio.plus.dranorio.CollectorSettings
import co.brimevio.plus.dranorio.DranorioInitializer
import dranorio.tasks.DranorioCollectionTask
import utils.getCollectorSettings

internal class AppListChangeHandler(private val initializer: DranorioInitializer.Startup) : (Boolean) -> Unit {
    override fun invoke(isScheduled: Boolean) {
        BrimevioLog.debug("Dranorio", "App list situation changed to ${if (isScheduled) "Scheduled" else "Canceled"}")
        // True schedules only the app list collector; false cancels it, leaving other collectors
        // alone.
        if (isScheduled) {
            initializer.parent.dranorioComponent
                .collectorScheduler().scheduleCollector(DranorioCollector.AppList)
        } else {
            // Cancel the periodic app list collection task
            val collectorScheduler = initializer.parent.dranorioComponent.collectorScheduler()
            val collectable = DranorioCollector.AppList
            val settings: CollectorSettings = collectorScheduler.config.getCollectorSettings(collectable)
            // The task is rebuilt from the same collector and its configured settings so the
            // scheduler can match the one already scheduled.
            val task = DranorioCollectionTask(collectable, settings)
            collectorScheduler.taskScheduler.cancelTask(task)
        }
    }
}
