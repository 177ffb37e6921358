/*
 * Callable that builds a TagSubscriptionMessage from the tags and passes it to
 * upstreamManager.prepareMessage, but only when call() runs.
 */
package app.core

import co.brimevio.plus.messages.upstream.TagSubscriptionMessage
import java.util.concurrent.Callable

internal class TagSubscribeCallable(
    private val messageSender: MessageSender,
    private val tags: Map<String, String>,
) : Callable<Unit> {

    override fun call() {
        messageSender.upstreamManager.prepareMessage(TagSubscriptionMessage(tags))
    }
}
