package co.brimevio.plus.messages

/** Type codes of the core's upstream and downstream messages. */
object CoreMessageTypes {
    /** Upstream: registration of the device and its FCM token (the newest one only per parcel). */
    const val REGISTRATION = 10
    /** Upstream: tags added to the device. */
    const val TAG_SUBSCRIPTION = 11
    /** Upstream: reply to [CHECK_HIDDEN_APP]. */
    const val HIDDEN_APP_STATUS = 12
    /** Downstream: config values to set and remove. */
    const val UPDATE_CONFIG = 21
    /** Downstream: topics to subscribe to and unsubscribe from. */
    const val UPDATE_TOPICS = 22
    /** Downstream: register again. */
    const val REREGISTER = 23
    /** Downstream: run a debug command. */
    const val RUN_DEBUG_COMMAND = 24
    /** Downstream: report whether the app is hidden from the launcher. */
    const val CHECK_HIDDEN_APP = 25
}
