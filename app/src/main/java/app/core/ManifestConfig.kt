/*
 * Holds mutable SDK settings. The four feature switches default to true and the other values start
 * as null or false. readManifestBoolean turns loosely typed manifest entries into booleans: it
 * accepts Boolean, String and Int values, returns null for a missing key, and throws
 * BrimevioManifestException for anything else.
 */
package app.core

import android.os.Bundle
import co.brimevio.plus.common.ApplicationInfoHelper
import app.log.LogLevel
import app.core.json.SdkConfig
import co.brimevio.plus.BrimevioManifestException

class ManifestConfig(
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val consentManager: ConsentManager,
    private val brimevioConfig: SdkConfig
) {
    /**
     * Reading appId before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appId: String

    var token: String? = null
    var channel: String? = null
    var logLevel: LogLevel? = null
    var initialized = false

    var pushToken: String? = null
    var deviceId: String? = null
    var userId: String? = null

    var userConsent: Boolean? = null
    var appListConsent: Boolean? = null

    var autoInit: Boolean = true
    var trackingEnabled: Boolean = true
    var subscriptionEnabled: Boolean = true
    var registrationEnabled: Boolean = true

    /**
     * Read a value from manifest as a boolean value. Returns null if the value is
     * not present in manifest and throws [BrimevioManifestException] if it could not
     * be converted to boolean
     */
    fun readManifestBoolean(bundle: Bundle, key: String): Boolean? {
        // The exception is created on every call, before the value is checked, even when it is
        // never thrown.
        val invalidValue =
            BrimevioManifestException("Invalid value for key '$key' in manifest, should be either 'true' or 'false'")
        // Matching is by runtime type. A Long 1 or any Float falls to else and throws. A String is
        // lowercased without regard to locale first, so "YES" gives true and "maybe" throws.
        return when (val value = bundle.get(key)) {
            is Boolean -> value
            is String -> when (value.lowercase()) {
                "true", "1", "yes" -> true
                "false", "0", "no" -> false
                else -> throw invalidValue
            }
            is Int -> when (value) {
                1 -> true
                0 -> false
                else -> throw invalidValue
            }
            null -> null
            else -> throw invalidValue
        }
    }
}
