package co.brimevio.plus.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json
import m.a.a.json.ConfigItem

/** A debug command for the SDK to run: its [command] id and optional [params]. */
class RunDebugCommandMessage(
        @Json(name = "command") val command: String,
        @Json(name = "params") val params: Map<String, String> = emptyMap()
) : ConfigItem {
    class Parser : TypedAdapterHolder<RunDebugCommandMessage>(CoreMessageTypes.RUN_DEBUG_COMMAND,
            { ReflectiveJsonAdapter(it, RunDebugCommandMessage::class.java) })
}
