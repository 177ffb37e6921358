package co.brimevio.plus.messages.upstream

import app.device.info.LocationInfoProvider
import app.device.info.NetworkInfoProvider
import app.device.info.WifiInfoProvider
import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Registers this device with the server (type 10). The FCM token is added to the parcel's stamp
 * (TokenInjector); [cause] says why registration ran ("init", "token", "t23_cmd", …). The
 * device's location, network and wifi go with it as extras ("location", "network", "wifi").
 */
class RegistrationMessage(
        @Json(name = "cause") val cause: String,
        @Json(name = "app_version") val appVersion: String?,
        @Json(name = "os_version") val osVersion: String,
        @Json(name = "brand") val brand: String,
        @Json(name = "model") val model: String,
        @Json(name = "locale") val locale: String,
        @Json(name = "time_zone") val timeZone: String,
        @Json(name = "installer") val installer: String?
) : TypedUpstreamMessage<RegistrationMessage>(CoreMessageTypes.REGISTRATION,
        { ReflectiveJsonAdapter(it, RegistrationMessage::class.java) },
        listOf(LocationInfoProvider(true), NetworkInfoProvider(true), WifiInfoProvider(true)))
