package app.handlers

import app.json.RunDebugCommand
import co.brimevio.plus.messages.downstream.RunDebugCommandMessage
import app.utils.rx.runTask

class RunDebugCommandHandler : Function1<RunDebugCommandMessage, Unit> {
    override fun invoke(message: RunDebugCommandMessage) {
        // The whole message goes to RunDebugCommand; nothing runs here directly.
        runTask(RunDebugCommand(message))
    }

}
