/*
 * Passes only downstream messages whose numeric type equals the type given at construction.
 */
package app.messaging.local

import app.messaging.upstream.RawDownstreamMessage
import io.reactivex.functions.Predicate

class MessageTypeFilter(val messageType: Int) : Predicate<RawDownstreamMessage> {
    override fun test(message: RawDownstreamMessage): Boolean {
        return message.type == messageType
    }
}
