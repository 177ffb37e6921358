package common.extensions

import m.a.a.json.SdkConfig

/**
 * Whether the user consented to data collection: null until the host app has said either way.
 * Stored under "user_consent_provided" (written by `ConsentManager.consentUserData`).
 */
var SdkConfig.userConsentProvided: Boolean?
    get() = getBooleanOrNull("user_consent_provided")
    set(value) {
        if (value == null) removeConfig("user_consent_provided") else setBoolean("user_consent_provided", value)
    }
