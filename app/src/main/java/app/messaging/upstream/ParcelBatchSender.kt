package app.messaging.upstream

import android.os.Build
import app.messaging.local.MessageParcel
import app.messaging.local.ParcelBufferMapper
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.Duration
import co.brimevio.plus.messaging.UpstreamMessageState
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Readies a freshly built parcel for sending: its messages become in flight under the parcel's
 * id, and the parcel gets the stamp that identifies this device and app (plus the FCM token when
 * it carries a registration message).
 */
class ParcelBatchSender(private val mapper: ParcelBufferMapper) : Function<MessageParcel, SingleSource<MessageParcel>> {

    override fun apply(parcel: MessageParcel): SingleSource<MessageParcel> {
        val upstreamManager = mapper.upstreamManager
        val now = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        parcel.messages.forEach {
            upstreamManager.messageStore.find(it.messageId)
                ?.updateState(UpstreamMessageState.InFlight(parcel.parcelId, now))
        }

        return Single.fromCallable { stamp(upstreamManager.parcelStamper) }
            .map(TokenInjector(upstreamManager.parcelStamper, parcel))
            .map<MessageParcel>(StampMapper(parcel))
    }

    private fun stamp(dependencies: UpstreamDependencies): Map<String, Any?> {
        val context = dependencies.context
        val stamp = mutableMapOf<String, Any?>(
            "device_id" to dependencies.deviceId.id,
            "platform" to "android",
            "os_version" to Build.VERSION.SDK_INT,
            "package" to context.packageName,
            "app_version" to ApplicationInfoHelper.getVersionCode(context),
            "time" to System.currentTimeMillis()
        )
        runCatching { dependencies.appManifest.appId }.getOrNull()?.let { stamp["app_id"] = it }
        stamp.putAll(dependencies.userCredentials.toMap())
        return stamp.filterValues { it != null }
    }
}
