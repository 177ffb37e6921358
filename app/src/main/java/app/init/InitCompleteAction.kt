package app.init

import app.log.BrimevioLog
import kotlin.jvm.functions.Function0

/**
 * Logs that Brimevio initialization is complete and marks it as complete.
 *
 * @param stateHolder Holds the source whose initialization state is updated
 */
class InitCompleteAction(private val stateHolder: InitStateHolder) : Function0<Unit> {
    override fun invoke() {
        BrimevioLog.logger.info("Initialization", "Brimevio initialization complete")
        // Emits true on the component's initialized stream, only after the completion line is
        // logged.
        stateHolder.source.component().initialized.accept(true)
    }
}
