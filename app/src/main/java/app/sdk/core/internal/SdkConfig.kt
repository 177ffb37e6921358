package app.sdk.core.internal

/** The SDK config (see [m.a.a.json.SdkConfig]). */
typealias SdkConfig = m.a.a.json.SdkConfig
