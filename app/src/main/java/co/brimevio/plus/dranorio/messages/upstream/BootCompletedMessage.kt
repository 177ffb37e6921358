package co.brimevio.plus.dranorio.messages.upstream

import android.os.SystemClock
import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.dranorio.messages.DranorioMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Tells the server that the device has rebooted, with the time (epoch millis) it booted at.
 */
class BootCompletedMessage(
        @Json(name = "boot_time") val bootTime: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
) : TypedUpstreamMessage<BootCompletedMessage>(DranorioMessageTypes.BOOT_COMPLETED,
        { ReflectiveJsonAdapter(it, BootCompletedMessage::class.java) })
