/*
 * Keeps two consent flags, for user data and for app-list collection, in BehaviorRelays that start
 * from SdkConfig values and are written back to SdkConfig on each change. awaitUserConsent turns
 * the user-data relay into a Completable.
 */
package app.core

import com.jakewharton.rxrelay2.BehaviorRelay
import app.init.Schedulers
import app.core.json.SdkConfig
import common.extensions.userConsentProvided
import io.reactivex.Completable
import io.reactivex.functions.Predicate

class ConsentManager(
    brimevioConfig: SdkConfig
) {

    val consentProvideRelay: BehaviorRelay<Boolean>
    val appListRelay: BehaviorRelay<Boolean>

    private val config: SdkConfig

    init {
        this.config = brimevioConfig
        // When userConsentProvided is null, the relay starts at true, so consent counts as given
        // until it is set otherwise.
        this.consentProvideRelay =
            BehaviorRelay.createDefault(brimevioConfig.userConsentProvided ?: true)
        this.appListRelay =
            BehaviorRelay.createDefault(brimevioConfig.getBoolean("app_list_collection_consent_provided", false))
    }

    fun consentAppList(consent: Boolean) {
        // The value is stored before the relay is updated, so subscribers that read the config see it.
        config.setBoolean("app_list_collection_consent_provided", consent)
        appListRelay.accept(consent)
    }

    fun consentUserData(consent: Boolean) {
        consentProvideRelay.accept(consent)
        config.setBoolean("user_consent_provided", consent)
    }

    fun awaitUserConsent(): Completable {

        // The relay replays its current value, so this completes at once if consent is already
        // true, and never completes while consent stays false.
        return consentProvideRelay
            .subscribeOn(Schedulers.main)
            .distinctUntilChanged()
            .filter(ConsentTruePredicate)
            .take(1)
            .ignoreElements()
    }

    object ConsentTruePredicate : Predicate<Boolean> {
        override fun test(it: Boolean): Boolean = it
    }
}
