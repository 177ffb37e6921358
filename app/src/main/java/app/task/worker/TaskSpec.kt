package app.task.worker

import androidx.work.ExistingPeriodicWorkPolicy
import co.brimevio.plus.common.Duration

abstract class TaskSpec : BrimevioTaskBase() {
    abstract val schedulePolicy: ExistingPeriodicWorkPolicy
    /**
     * Nullable, so a spec may leave interval and flexInterval unset.
     */
    abstract val interval: Duration?
    abstract val flexInterval: Duration?
}
