package app.core.json

/** The SDK config (see [m.a.a.json.SdkConfig]). */
typealias SdkConfig = m.a.a.json.SdkConfig
