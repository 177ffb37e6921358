/*
 * Adds the project's adapter factory and four more adapters to a Moshi builder. This only affects
 * Moshi instances built after it runs.
 */
package app.core

import co.brimevio.plus.BackoffPolicyAdapter
import co.brimevio.plus.messaging.ResponseMessage
import co.brimevio.plus.messaging.UpstreamMessageState
import co.brimevio.plus.utils.NetworkType
import com.squareup.moshi.Moshi

object MoshiAdapterRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // Moshi asks adapters in the order they were added, so this factory is consulted first.
        builder.add(MoshiAdapterFactory)
        builder.add(ResponseMessage.Status.Adapter())
        builder.add(UpstreamMessageState.Adapter())
        builder.add(NetworkType.Adapter())
        builder.add(BackoffPolicyAdapter())

    }
}
