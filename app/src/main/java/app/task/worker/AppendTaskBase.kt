/*
 * Sets the default unique-work policy for subclasses to APPEND, which they can override.
 */
package app.task.worker

import androidx.work.ExistingWorkPolicy

abstract class AppendTaskBase : BrimevioTaskBase() {
    open val workPolicy: ExistingWorkPolicy
        get() = ExistingWorkPolicy.APPEND
}
