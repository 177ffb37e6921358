package app.json

import app.log.BrimevioLog
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.messages.downstream.RunDebugCommandMessage
import m.a.a.json.ValueFilter

/**
 * Runs the debug command of [message]: each debug command handler the modules registered (a
 * [ValueFilter] hook, e.g. the analytics "send_event" command) is offered the command until one
 * takes it.
 */
class RunDebugCommand(private val message: RunDebugCommandMessage) : () -> Unit {
    override fun invoke() {
        val handlers = ComponentRegistry.hooksOf(ValueFilter::class.java)
        val handled = handlers.any { handler ->
            try {
                handler.accept(message.command, message)
            } catch (e: Exception) {
                BrimevioLog.logger.error("Debug", "Debug command failed", e, "Command" to message.command)
                true
            }
        }
        if (handled) {
            BrimevioLog.logger.info("Debug", "Debug command run", "Command" to message.command)
        } else {
            BrimevioLog.logger.warn("Debug", "No handler for debug command", "Command" to message.command)
        }
    }
}
