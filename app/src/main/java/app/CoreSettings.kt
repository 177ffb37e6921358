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

    /** Attempts a task gets when its options leave the maximum open (-1 = no limit). */
    val defaultTaskMaxAttempts: Int get() = config.getInt("task_default_max_attempts", -1)

    /** Whether uncaught SDK exceptions are caught and logged instead of crashing the app. */
    val catchSdkExceptions: Boolean get() = config.getBoolean("catch_sdk_exceptions", true)

    /** Seconds a task waits for the SDK to start before it gives up and retries later. */
    val taskStartWaitSeconds: Long get() = config.getLong("task_start_wait_seconds", 30L)
}
