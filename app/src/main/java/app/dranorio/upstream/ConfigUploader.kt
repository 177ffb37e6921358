package app.dranorio.upstream

import app.core.ConsentManager
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.utils.HttpUtils
import com.squareup.moshi.Types
import dranorio.DranorioCollector
import io.reactivex.Completable
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig
import javax.inject.Provider

/**
 * Decides whether a collector may run under the user's consent, gathers the app list, and
 * uploads collected data over HTTP when the config names an upload endpoint ([UPLOAD_URL_KEY]).
 * The app list is too large for an upstream message, so it goes through the upload when one is
 * configured.
 */
class ConfigUploader(
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val httpUtils: HttpUtils,
    private val moshiProvider: MoshiProvider,
    private val consentManager: ConsentManager,
    private val config: SdkConfig
) {
    /** The upload endpoint, or null when data goes upstream as messages. */
    val uploadUrl: String? get() = config.getStringOrNull(UPLOAD_URL_KEY)?.takeIf { it.isNotBlank() }

    /** User-data consent is needed for every collector, app-list consent also for the app list. */
    fun isAllowed(collector: DranorioCollector): Boolean {
        if (consentManager.consentProvideRelay.value != true) return false
        return collector != DranorioCollector.AppList || consentManager.appListRelay.value == true
    }

    /** The apps the user can launch, with version and installer. */
    fun collectAppList(): List<Map<String, Any?>> =
        applicationInfoHelper.getLaunchablePackages().sorted().map { packageName ->
            mapOf(
                "package" to packageName,
                "version" to applicationInfoHelper.getApplicationVersion(packageName),
                "version_code" to applicationInfoHelper.getApplicationVersionCode(packageName),
                "installer" to applicationInfoHelper.getInstallerPackageName(packageName)
            )
        }

    /** POSTs [data] of [collector] to [uploadUrl] as `{"collector": name, "data": {...}}`. */
    fun upload(collector: DranorioCollector, data: Map<String, Any?>): Completable {
        val url = uploadUrl ?: return Completable.error(IllegalStateException("No upload url configured"))
        val adapter = moshiProvider.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
        val body = adapter.toJson(mapOf("collector" to collector.collectorName, "data" to data))
        return httpUtils.post(url, body).ignoreElement()
    }

    companion object {
        /** Config key of the upload endpoint. */
        const val UPLOAD_URL_KEY = "dranorio_upload_url"
    }
}

/** Builds a [ConfigUploader]; each get() reads every provider once, in constructor order. */
class ConfigUploaderFactory(
    val applicationInfoHelperProvider: Provider<ApplicationInfoHelper>,
    val httpUtilsProvider: Provider<HttpUtils>,
    val moshiProvider: Provider<MoshiProvider>,
    val consentManagerProvider: Provider<ConsentManager>,
    val configProvider: Provider<SdkConfig>
) : Provider<ConfigUploader> {
    override fun get(): ConfigUploader = ConfigUploader(
        applicationInfoHelperProvider.get(), httpUtilsProvider.get(), moshiProvider.get(),
        consentManagerProvider.get(), configProvider.get()
    )
}
