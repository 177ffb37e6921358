/*
 * Logs each sync status it receives for the registration token. On SYNCING, it schedules a
 * registration task through the component's task scheduler.
 */
package app.core

import app.log.BrimevioLog
import app.sync.state.SyncStatus
import co.brimevio.plus.tasks.RegistrationTask

internal class TokenStateListener(val registrationComponent: RegistrationComponent) : (SyncStatus) -> Unit {
    override fun invoke(state: SyncStatus) {
        BrimevioLog.debug("Registration", "Token state is $state")
        // Any status other than SYNCING only produces the debug log line.
        if (state == SyncStatus.SYNCING) {
            BrimevioLog.info("Registration", "Previous registration was not completed, performing registration")
            registrationComponent.taskScheduler.scheduleTask(RegistrationTask.Options(), mapOf("cause" to "init"))
        }
    }
}
