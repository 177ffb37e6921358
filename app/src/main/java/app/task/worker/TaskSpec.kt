package app.task.worker

import co.brimevio.plus.common.Duration

abstract class TaskSpec : BrimevioTaskBase() {
    abstract val schedulePolicy: q.b0.f
    /**
     * Nullable, so a spec may leave interval and outputPolicy unset.
     */
    abstract val interval: Duration?
    abstract val outputPolicy: Duration?
}
