package co.brimevio.plus.dranorio.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.dranorio.messages.DranorioMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json
import dranorio.geofence.modes.ExecutionMode

/**
 * Asks for the collectors named in [collectors] (their `collectorName`s; all when empty) to run
 * now ([ExecutionMode.IMMEDIATE]) or to be scheduled again with their current settings
 * ([ExecutionMode.SCHEDULE]).
 */
data class CollectorCommandMessage(
        @Json(name = "collectors") val collectors: List<String> = emptyList(),
        @Json(name = "mode") val mode: ExecutionMode = ExecutionMode.IMMEDIATE
) {
    /** Reads downstream messages of type [DranorioMessageTypes.COLLECTOR_COMMAND]. */
    class Parser : TypedAdapterHolder<CollectorCommandMessage>(DranorioMessageTypes.COLLECTOR_COMMAND,
            { ReflectiveJsonAdapter(it, CollectorCommandMessage::class.java) })
}
