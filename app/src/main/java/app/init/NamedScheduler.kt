package app.init

import io.reactivex.Scheduler

/**
 * A wrapper around [Scheduler] that creates [NamedWorker]s with the given name
 */
class NamedScheduler(private val name: String, private val scheduler: Scheduler): Scheduler() {
    /**
     * Each worker carries this scheduler's name, so its task errors are logged with it.
     */
    override fun createWorker() = NamedWorker(name, scheduler.createWorker())
}
