package dranorio

import co.brimevio.plus.dranorio.DranorioInitializer

/**
 * Used as a plain callback; schedules every collector, not only one.
 */
internal class StartCollectorsAction(private val initializer: DranorioInitializer.Startup) : () -> Unit {
    override fun invoke() {
        initializer.parent.dranorioComponent
            .collectorScheduler().scheduleAllCollectors()
    }
}
