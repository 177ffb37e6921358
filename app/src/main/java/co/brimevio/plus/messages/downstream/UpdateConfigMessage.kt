package co.brimevio.plus.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/** Config values for the SDK to set ([updates]) and to remove ([removes]). */
class UpdateConfigMessage(
        @Json(name = "updates") val updates: Map<String, String> = emptyMap(),
        @Json(name = "removes") val removes: List<String> = emptyList()
) {
    class Parser : TypedAdapterHolder<UpdateConfigMessage>(CoreMessageTypes.UPDATE_CONFIG,
            { ReflectiveJsonAdapter(it, UpdateConfigMessage::class.java) })
}
