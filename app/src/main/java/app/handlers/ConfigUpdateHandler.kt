package app.handlers

import app.log.BrimevioLog
import co.brimevio.plus.messages.downstream.UpdateConfigMessage

class ConfigUpdateHandler(private val deps: HandlerDependencies) : Function1<UpdateConfigMessage, Unit> {
    override fun invoke(message: UpdateConfigMessage) {
        val brimevioConfig = deps.brimevioConfig
        BrimevioLog.logger.debug("Config", "Handling config update message",
            "Updates" to message.updates.size,
            "Removes" to message.removes.size)
        // Updates are applied one key at a time, in message order.
        for ((key, value) in message.updates) {
            brimevioConfig.updateConfig(key, value)
        }
        // Removals run after updates, so a key in both ends up removed.
        for (key in message.removes) {
            brimevioConfig.removeConfig(key)
        }
    }
}
