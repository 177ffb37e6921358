/*
 * Runs when a sync status arrives and ignores the status value. It schedules a RegistrationTask
 * tagged with cause "init", then subscribes to the "broadcast" topic unless ApplicationInfoHelper
 * reports the app as hidden.
 */
package app.core

import co.brimevio.plus.common.ApplicationInfoHelper
import app.log.BrimevioLog as SdkLog
import app.sync.state.SyncStatus
import co.brimevio.plus.tasks.RegistrationTask

internal class RegistrationOnConsent(private val registration: RegistrationComponent,) : (SyncStatus) -> Unit {
    override fun invoke(it: SyncStatus) {
        SdkLog.i("Registration", "Registration is required, performing registration")
        registration.taskScheduler.scheduleTask(
            RegistrationTask.Options(),
            mapOf("cause" to "init")
        )

        // A new ApplicationInfoHelper is built from the component's context on every call.
        if (ApplicationInfoHelper(registration.context).isHidden()) {
            SdkLog.w("Registration", "App is hidden, will not subscribe to broadcast topic")
        } else {
            registration.topicManager.subscribe("broadcast", true)
        }
    }
}
