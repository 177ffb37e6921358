package app.handlers

import app.messaging.local.UpstreamManager
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.messages.downstream.RunDebugCommandMessage
import co.brimevio.plus.messages.downstream.UpdateConfigMessage
import co.brimevio.plus.messages.downstream.UpdateTopicSubscriptionMessage

/**
 * Subscribes the core's downstream command handlers to their message types; called once by the
 * core when it initializes.
 */
object CoreMessageHandlers {
    fun register(postOffice: UpstreamManager, deps: HandlerDependencies) {
        postOffice.subscribe(UpdateConfigMessage.Parser(), ConfigUpdateHandler(deps))
        postOffice.subscribe(UpdateTopicSubscriptionMessage.Parser(), TopicSubscriptionHandler(deps))
        postOffice.subscribe(RunDebugCommandMessage.Parser(), RunDebugCommandHandler())
        postOffice.subscribeToType(CoreMessageTypes.REREGISTER, DebugCommandHandler(deps))
        postOffice.subscribeToType(CoreMessageTypes.CHECK_HIDDEN_APP, HiddenAppCheckHandler(deps))
    }
}
