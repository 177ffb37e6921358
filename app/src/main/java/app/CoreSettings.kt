package app

import app.log.LogLevel
import m.a.a.json.SdkConfig

/**
 * Typed view of the config keys the core itself reads; values can be changed by the server
 * through config updates.
 */
class CoreSettings(private val config: SdkConfig) {
    /** Lowest log level written to logcat ("log_level", e.g. "INFO"); null keeps the default. */
    val logLevel: LogLevel?
        get() = config.getStringOrNull("log_level")?.let { name ->
            LogLevel.values().firstOrNull { it.name.equals(name.trim(), ignoreCase = true) }
        }
}
