package app.handlers

import app.messaging.upstream.RawDownstreamMessage
import co.brimevio.plus.messages.upstream.CheckHiddenAppUpstreamMessage

class HiddenAppCheckHandler(val deps: HandlerDependencies) : Function1<RawDownstreamMessage, Unit> {
    override fun invoke(message: RawDownstreamMessage) {
        // The message content is ignored; the reply only reports whether the app is hidden.
        deps.postOffice.sendMessage(CheckHiddenAppUpstreamMessage(deps.applicationInfoHelper.isAppHidden()))
    }
}
