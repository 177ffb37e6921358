package app.extensions

import m.a.a.json.SdkConfig

/**
 * Largest size, in bytes of JSON, of one upstream parcel ("upstream_max_parcel_size"). The default
 * leaves room below FCM's 4 KB limit for the parcel id and message envelope.
 */
val SdkConfig.maxParcelSize: Int
    get() = getInt("upstream_max_parcel_size", 3500)
