package app.handlers

import app.messaging.upstream.RawDownstreamMessage

/**
 * Issues a registration request when the message is received
 */
class DebugCommandHandler(val deps: HandlerDependencies) : Function1<RawDownstreamMessage, Unit> {
    override fun invoke(message: RawDownstreamMessage) {
        // The message content is ignored; every receipt triggers registration with this fixed
        // argument.
        deps.registrationManager.performRegistration("t23_cmd")
    }
}
