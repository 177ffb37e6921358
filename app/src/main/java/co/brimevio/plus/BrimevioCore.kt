package co.brimevio.plus

import android.content.Context
import app.core.api.AppComponent
import co.brimevio.plus.internal.ComponentRegistry

/**
 * The SDK's entry object for the host app: start-up, module APIs and consent.
 */
object BrimevioCore {
    /** Starts the SDK (see [CoreInitializer.start]); call from `Application.onCreate`. */
    @JvmStatic
    fun initialize(context: Context) = CoreInitializer.start(context)

    /** Whether every module has finished initializing. */
    @JvmStatic
    fun isInitialized(): Boolean = core()?.lifecycle?.isInitialized == true

    /** Whether the device is registered with the server. */
    @JvmStatic
    fun isRegistered(): Boolean = core()?.lifecycle?.isRegistered == true

    /** The public API a module published under [cls], or null when that module is not running. */
    @JvmStatic
    fun <T> getService(cls: Class<T>): T? = ComponentRegistry.getApi(cls)

    /** Records whether the user consents to data collection. */
    @JvmStatic
    fun setUserConsentGiven(consent: Boolean) {
        core()?.consentManager?.consentUserData(consent)
    }

    /** Records whether the user consents to collection of the installed-app list. */
    @JvmStatic
    fun setAppListConsentGiven(consent: Boolean) {
        core()?.consentManager?.consentAppList(consent)
    }

    /** The id this installation is known by, or null before the SDK started. */
    @JvmStatic
    fun getDeviceId(): String? = core()?.deviceInfo?.deviceId

    private fun core(): AppComponent? = ComponentRegistry[AppComponent::class.java]
}
