package app.transport.factory

import app.log.BrimevioLog
import co.brimevio.plus.utils.HttpUtils
import com.squareup.moshi.Types
import io.reactivex.Maybe
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig

/**
 * Looks up the device's public network (its public address and provider) with the lookup
 * service whose URL the config holds under [IP_LOOKUP_URL_KEY]. The service must answer with a
 * JSON object, which is passed on as it is.
 */
class NetworkUtils(
    private val moshiProvider: MoshiProvider,
    private val httpUtils: HttpUtils,
    private val config: SdkConfig
) {
    /** The lookup service's answer; empty when no service is configured or the lookup fails. */
    fun fetchPublicNetworkInfo(): Maybe<Map<String, Any?>> {
        val url = config.getStringOrNull(IP_LOOKUP_URL_KEY)?.takeIf { it.isNotBlank() } ?: return Maybe.empty()
        val adapter = moshiProvider.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
        return httpUtils.request(url)
            .flatMapMaybe { body -> adapter.fromJson(body)?.let { Maybe.just(it) } ?: Maybe.empty() }
            .doOnError { BrimevioLog.warn("Dranorio", "Public network lookup failed", it, "Url" to url) }
            .onErrorComplete()
    }

    companion object {
        /** Config key of the lookup service's URL. */
        const val IP_LOOKUP_URL_KEY = "dranorio_ip_lookup_url"
    }
}
