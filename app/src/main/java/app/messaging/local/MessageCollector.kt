/*
 * Appends each received upstream result to the list the caller passed in, which it shares rather
 * than copies.
 */
package app.messaging.local

import app.messaging.upstream.UpstreamResult
import io.reactivex.functions.Consumer

class MessageCollector<T>(private val collected: MutableList<UpstreamResult>)
    : Consumer<UpstreamResult>
{
    override fun accept(t: UpstreamResult) {
        collected.add(t)
    }
}
