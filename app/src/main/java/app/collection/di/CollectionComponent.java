/*
 * Builds the collection objects out of an AppComponent. The constructor turns each component
 * getter into a Provider and chains those providers through factories, ending in the
 * CollectorExecutor provider. The public methods either pass a component value straight through or
 * assemble GeofenceManager, CollectorScheduler, GeofenceDependencies and CollectorTask, fetching
 * each input from the component at call time. Every fetched value except the TelephonyManager goes
 * through Preconditions.checkNotNull, so a null throws NullPointerException before the object
 * needing it is built. Only the DeviceInfoCollector and CollectorExecutor providers are memoized;
 * the objects the methods construct are new on each call.
 */
package app.collection.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import javax.inject.Provider;

import app.core.ConsentManager;
import app.core.ManifestConfig;
import app.core.api.AppComponent;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;
import app.dranorio.upstream.ConfigUploader;
import app.dranorio.upstream.ConfigUploaderFactory;
import app.dranorio.upstream.DeviceInfoCollector;
import app.dranorio.upstream.DeviceInfoCollectorFactory;
import app.dranorio.upstream.DisplaySource;
import app.dranorio.upstream.DisplaySourceFactory;
import app.dranorio.upstream.FloatingMessageProvider;
import app.dranorio.upstream.FloatingMessageProviderFactory;
import app.dranorio.upstream.LocationInfo;
import app.dranorio.upstream.LocationInfoFactory;
import app.dranorio.upstream.PreferenceStore;
import app.dranorio.upstream.PreferenceStoreFactory;
import app.dranorio.upstream.TelephonyInfo;
import app.dranorio.upstream.TelephonyInfoFactory;
import app.messaging.local.UpstreamManager;
import app.transport.factory.HttpTransportFactory;
import app.transport.factory.NetworkUtils;
import co.brimevio.plus.BrimevioLifecycle;
import co.brimevio.plus.common.ApplicationInfoHelper;
import co.brimevio.plus.common.ConfigSource;
import co.brimevio.plus.common.DisplayInfo;
import co.brimevio.plus.common.GeoUtils;
import co.brimevio.plus.common.NetworkInfoHelper;
import co.brimevio.plus.dranorio.tasks.DranorioCollectionTask;
import co.brimevio.plus.utils.HttpUtils;
import dranorio.CollectorComponents;
import dranorio.CollectorExecutor;
import dranorio.CollectorExecutorFactory;
import dranorio.CollectorScheduler;
import dranorio.CollectorTask;
import dranorio.geofence.handlers.GeofenceDependencies;
import dranorio.geofence.remove.GeofenceManager;

/**
 * A component for handling data collection and information gathering
 */
public final class CollectionComponent implements CollectionComponentApi {

    /**
     * The single source for every value in this class. Both the public methods and all nested
     * providers call its getters; no value is read ahead of time.
     */
    public final AppComponent component;

    /**
     * Only stores the component and builds providers; none of the shown steps calls a component
     * getter. Values are read later, when a provider's get or a public method runs.
     */
    public CollectionComponent(AppComponent component) {
        this.component = component;
        // Fields are assigned in dependency order. Each factory below receives provider fields
        // that must already be set, because an unset field is still null when passed.
        dataSourceProvider = new DataSourceProvider(component);
        applicationInfoHelperProvider = new ClientProvider(component);
        httpUtilsProvider = new HttpUtilsProvider(component);
        moshiProvider = new MoshiInstanceProvider(component);
        consentManagerProvider = new ConsentManagerProvider(component);
        brimevioConfigProvider = new BrimevioConfigProvider(component);
        // ConfigUploaderFactory takes its five providers in the same order createCollectorTask
        // later uses to build a ConfigUploader by hand: helper, HttpUtils, Moshi, consent, config.
        configUploaderProvider = new ConfigUploaderFactory(applicationInfoHelperProvider, httpUtilsProvider, moshiProvider, consentManagerProvider, brimevioConfigProvider);
        // The SharedPreferences provider is created inline and not kept in a field, so only
        // PreferenceStoreFactory uses it.
        preferenceStoreProvider = new PreferenceStoreFactory(applicationInfoHelperProvider, new PreferencesProvider(component));
        // Context, TelephonyManager and ManifestConfig providers are set here because the device
        // info factory on the next lines needs all three.
        contextProvider = new ContextProvider(component);
        telephonyProvider = new TelephonyProvider(component);
        manifestConfigProvider = new AppInfoProvider(component);
        // Only this factory and the collector executor factory are wrapped with
        // DoubleCheck.provider. The other factory fields are stored bare, so whatever that wrapper
        // adds applies to these two alone.
        deviceInfoProvider = DoubleCheck.provider(new DeviceInfoCollectorFactory(contextProvider, telephonyProvider, manifestConfigProvider));
        // Display info feeds both DisplaySourceFactory and, later, TelephonyInfoFactory.
        displayInfoProvider = new DisplayInfoProvider(component);
        displaySourceProvider = new DisplaySourceFactory(displayInfoProvider);
        // The network helper, NetworkUtils and GeoUtils providers are all set before
        // FloatingMessageProviderFactory, which takes them with the application info helper.
        networkInfoHelperProvider = new NetworkInfoHelperProvider(component);
        networkUtilsProvider = new HttpTransportFactory(moshiProvider, httpUtilsProvider, brimevioConfigProvider);
        geoUtilsProvider = new GeoUtilsProvider(component);
        reporterProvider = new FloatingMessageProviderFactory(networkInfoHelperProvider, networkUtilsProvider, geoUtilsProvider, applicationInfoHelperProvider);
        // TelephonyInfoFactory gets the raw TelephonyManager provider, which performs no null
        // check, so a null TelephonyManager reaches this factory unchanged.
        telephonyInfoProvider = new TelephonyInfoFactory(contextProvider, telephonyProvider, displayInfoProvider, applicationInfoHelperProvider);
        locationProvider = new LocationInfoFactory(contextProvider, geoUtilsProvider, networkInfoHelperProvider, manifestConfigProvider);
        // Gathers nine providers into the executor factory, with ConfigSource supplied by an
        // inline AppConfigProvider. Through DoubleCheck.provider the first get builds the executor
        // and every later get returns that same instance.
        collectorProvider = DoubleCheck.provider(new CollectorExecutorFactory(dataSourceProvider, configUploaderProvider, preferenceStoreProvider, deviceInfoProvider, displaySourceProvider, reporterProvider, telephonyInfoProvider, locationProvider, new AppConfigProvider(component)));
    }

    /**
     * Returns the component's ConsentManager unchanged. The check throws NullPointerException with
     * the given message if the component returns null.
     */
    @Override
    public ConsentManager getCore() {
        var value = component.getConsentManager();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    /**
     * No caching here: each call constructs a new GeofenceManager from values read right now.
     */
    @Override
    public GeofenceManager createGeofenceManager() {
        // reads the companion so the class is initialized first
        Object companion = GeofenceManager.Companion;
        // Context, UpstreamManager, task enqueuer, ConfigSource and MoshiProvider are each fetched
        // and checked in the order GeofenceManager takes them.
        var context = component.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        var upstreamManager = component.getUpstreamManager();
        Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
        var taskEnqueuer = component.getTaskEnqueuer();
        Preconditions.checkNotNull(taskEnqueuer, "Cannot return null from a non-@Nullable component method");
        var configSource = component.getConfigSource();
        Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
        var moshiProvider = component.getMoshiProvider();
        Preconditions.checkNotNull(moshiProvider, "Cannot return null from a non-@Nullable component method");
        // A null from any of the five getters above throws before this constructor runs, so no
        // partial GeofenceManager is made.
        return new GeofenceManager(context, upstreamManager, taskEnqueuer, configSource, moshiProvider);
    }

    /**
     * Like createGeofenceManager, this makes a fresh scheduler on every call, from the current
     * config and task enqueuer.
     */
    @Override
    public CollectorScheduler createCollectorScheduler() {
        // reads the companion so the class is initialized first
        Object companion = CollectorScheduler.Companion;
        // Every BrimevioConfig in this class comes from the component's getConfig.
        var brimevioConfig = component.getConfig();
        Preconditions.checkNotNull(brimevioConfig, "Cannot return null from a non-@Nullable component method");
        var taskEnqueuer = component.getTaskEnqueuer();
        Preconditions.checkNotNull(taskEnqueuer, "Cannot return null from a non-@Nullable component method");
        return new CollectorScheduler(brimevioConfig, taskEnqueuer);
    }

    /**
     * This calls createCollectorScheduler and createGeofenceManager, so every call yields a new
     * CollectorScheduler, GeofenceManager and CollectorComponents. Only the executor comes through
     * collectorProvider.
     */
    @Override
    public GeofenceDependencies createGeofenceDependencies() {
        // Fetch order is upstream manager, executor, scheduler (config and task enqueuer), config,
        // then geofence manager inputs. The first null in that order throws, and nothing after it
        // is fetched.
        var upstreamManager = component.getUpstreamManager();
        Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
        // The executor comes through the DoubleCheck.provider wrapper set up in the constructor, not
        // from a direct factory call.
        var collectorExecutor = collectorProvider.get();
        // Calls the public method, so this scheduler and the one in createCollectorTask are
        // distinct objects.
        var collectorScheduler = createCollectorScheduler();
        var brimevioConfig = component.getConfig();
        Preconditions.checkNotNull(brimevioConfig, "Cannot return null from a non-@Nullable component method");
        // Groups the shared executor with this call's new scheduler and the config read just
        // above.
        var components = new CollectorComponents(collectorExecutor, collectorScheduler, brimevioConfig);
        var geofenceManager = createGeofenceManager();
        return new GeofenceDependencies(upstreamManager, components, geofenceManager);
    }

    /**
     * Builds the thirteen CollectorTask inputs by hand instead of through the factory providers.
     * Only the executor and device info collector come from memoized providers and so are shared
     * between calls.
     */
    @Override
    public CollectorTask createCollectorTask() {
        // Each object fetches its inputs from the component again rather than reusing earlier
        // locals. getConfig is read three times here and once more inside createCollectorScheduler,
        // and getMoshiProvider three times here and once inside createGeofenceManager. Each object gets
        // whatever the component returns at that moment.
        var context = component.getContext();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        var configSource = component.getConfigSource();
        Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
        var brimevioConfig = component.getConfig();
        Preconditions.checkNotNull(brimevioConfig, "Cannot return null from a non-@Nullable component method");
        // Once any method has called collectorProvider.get, this returns the same executor; for
        // example, createGeofenceDependencies then createCollectorTask both receive one instance.
        var collectorExecutor = collectorProvider.get();
        var moshiProvider = component.getMoshiProvider();
        Preconditions.checkNotNull(moshiProvider, "Cannot return null from a non-@Nullable component method");

        // Built directly, not from configUploaderProvider, so this ConfigUploader is separate from
        // any that the executor factory obtained.
        var uploaderInfoHelper = component.getApplicationInfoHelper();
        Preconditions.checkNotNull(uploaderInfoHelper, "Cannot return null from a non-@Nullable component method");
        var uploaderHttpUtils = component.getHttpUtils();
        Preconditions.checkNotNull(uploaderHttpUtils, "Cannot return null from a non-@Nullable component method");
        var uploaderMoshiProvider = component.getMoshiProvider();
        Preconditions.checkNotNull(uploaderMoshiProvider, "Cannot return null from a non-@Nullable component method");
        var consentManager = component.getConsentManager();
        Preconditions.checkNotNull(consentManager, "Cannot return null from a non-@Nullable component method");
        var uploaderConfig = component.getConfig();
        Preconditions.checkNotNull(uploaderConfig, "Cannot return null from a non-@Nullable component method");
        var configUploader = new ConfigUploader(uploaderInfoHelper, uploaderHttpUtils, uploaderMoshiProvider, consentManager, uploaderConfig);

        // Memoized provider: the first get constructs the collector from context, TelephonyManager
        // and ManifestConfig, and each later CollectorTask gets that same collector.
        var deviceInfoCollector = deviceInfoProvider.get();

        var displayInfo = component.getDisplayInfo();
        Preconditions.checkNotNull(displayInfo, "Cannot return null from a non-@Nullable component method");
        // Built directly from DisplayInfo, matching what DisplaySourceFactory takes.
        var displaySource = new DisplaySource(displayInfo);

        var telephonyContext = component.getContext();
        Preconditions.checkNotNull(telephonyContext, "Cannot return null from a non-@Nullable component method");
        // Not null-checked, matching TelephonyProvider; a null TelephonyManager is passed into
        // TelephonyInfo.
        var telephonyManager = component.getTelephonyManager();
        var telephonyDisplayInfo = component.getDisplayInfo();
        Preconditions.checkNotNull(telephonyDisplayInfo, "Cannot return null from a non-@Nullable component method");
        var telephonyInfoHelper = component.getApplicationInfoHelper();
        Preconditions.checkNotNull(telephonyInfoHelper, "Cannot return null from a non-@Nullable component method");
        var telephonyInfo = new TelephonyInfo(telephonyContext, telephonyManager,
                telephonyDisplayInfo, telephonyInfoHelper);

        var networkInfoHelper = component.getNetworkInfoHelper();
        Preconditions.checkNotNull(networkInfoHelper, "Cannot return null from a non-@Nullable component method");
        var networkMoshiProvider = component.getMoshiProvider();
        Preconditions.checkNotNull(networkMoshiProvider, "Cannot return null from a non-@Nullable component method");
        var networkHttpUtils = component.getHttpUtils();
        Preconditions.checkNotNull(networkHttpUtils, "Cannot return null from a non-@Nullable component method");
        var networkConfig = component.getConfig();
        Preconditions.checkNotNull(networkConfig, "Cannot return null from a non-@Nullable component method");
        // Argument order Moshi, HttpUtils, config matches HttpTransportFactory in the constructor.
        var networkUtils = new NetworkUtils(networkMoshiProvider, networkHttpUtils, networkConfig);
        var geoUtils = component.getGeoUtils();
        Preconditions.checkNotNull(geoUtils, "Cannot return null from a non-@Nullable component method");
        var messageInfoHelper = component.getApplicationInfoHelper();
        Preconditions.checkNotNull(messageInfoHelper, "Cannot return null from a non-@Nullable component method");
        // FloatingMessageProvider gets the NetworkUtils built just above, not one from
        // networkUtilsProvider.
        var floatingMessageProvider = new FloatingMessageProvider(networkInfoHelper, networkUtils, geoUtils, messageInfoHelper);

        var locationContext = component.getContext();
        Preconditions.checkNotNull(locationContext, "Cannot return null from a non-@Nullable component method");
        var locationGeoUtils = component.getGeoUtils();
        Preconditions.checkNotNull(locationGeoUtils, "Cannot return null from a non-@Nullable component method");
        var locationNetworkInfoHelper = component.getNetworkInfoHelper();
        Preconditions.checkNotNull(locationNetworkInfoHelper, "Cannot return null from a non-@Nullable component method");
        var manifestConfig = component.getManifestConfig();
        Preconditions.checkNotNull(manifestConfig, "Cannot return null from a non-@Nullable component method");
        // LocationInfo takes context, GeoUtils, network helper and ManifestConfig in the order
        // LocationInfoFactory receives them.
        var locationInfo = new LocationInfo(locationContext, locationGeoUtils, locationNetworkInfoHelper, manifestConfig);

        // Both helpers re-read their inputs from the component and create new objects, so this
        // task never shares them with other callers.
        var geofenceManager = createGeofenceManager();
        var collectorScheduler = createCollectorScheduler();

        // Arguments must stay in this positional order; several share a type family, such as the
        // two config-related values, and swapping them would still compile only if the types
        // matched.
        return new CollectorTask(
                context,
                configSource,
                brimevioConfig,
                collectorExecutor,
                moshiProvider,
                configUploader,
                deviceInfoCollector,
                displaySource,
                telephonyInfo,
                floatingMessageProvider,
                locationInfo,
                geofenceManager,
                collectorScheduler);
    }

    /**
     * Only brimevioConfig and collectorExecutor are set on the given task. Its other fields are left
     * as they were.
     */
    @Override
    public void injectTask(DranorioCollectionTask task) {
        // Config is fetched and checked before any assignment, so a null config throws and leaves
        // the task untouched.
        var brimevioConfig = component.getConfig();
        Preconditions.checkNotNull(brimevioConfig, "Cannot return null from a non-@Nullable component method");
        task.brimevioConfig = brimevioConfig;
        // The executor comes from collectorProvider, the same source used by createGeofenceDependencies and
        // createCollectorTask.
        task.collectorExecutor = collectorProvider.get();
    }

    /**
     * Returns the component's lifecycle object unchanged, throwing NullPointerException if it is
     * null.
     */
    @Override
    public BrimevioLifecycle getLifecycle() {
        var value = component.getLifecycle();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    /**
     * Reads the same getter as DataSourceProvider, so this returns the same UpstreamManager that
     * provider hands the executor factory, checked for null the same way.
     */
    @Override
    public UpstreamManager getDataSource() {
        var value = component.getUpstreamManager();
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }

    /**
     * All provider fields are set only in the constructor and stay null until it has run.
     */
    public Provider<UpstreamManager> dataSourceProvider;
    /**
     * Feeds four factories: ConfigUploader, PreferenceStore, FloatingMessageProvider and
     * TelephonyInfo.
     */
    public Provider<ApplicationInfoHelper> applicationInfoHelperProvider;
    public Provider<HttpUtils> httpUtilsProvider;
    public Provider<MoshiProvider> moshiProvider;
    public Provider<ConsentManager> consentManagerProvider;
    /**
     * Holds a BrimevioConfigProvider, whose get returns the SdkConfig from the component's
     * getConfig.
     */
    public Provider<SdkConfig> brimevioConfigProvider;
    public Provider<ConfigUploader> configUploaderProvider;
    public Provider<PreferenceStore> preferenceStoreProvider;
    public Provider<Context> contextProvider;
    /**
     * The one provider here that can yield null, since TelephonyProvider skips the null check.
     */
    public Provider<TelephonyManager> telephonyProvider;
    public Provider<ManifestConfig> manifestConfigProvider;
    /**
     * Wrapped by DoubleCheck.provider, so it holds a single DeviceInfoCollector after its first
     * get.
     */
    public Provider<DeviceInfoCollector> deviceInfoProvider;

    public Provider<DisplayInfo> displayInfoProvider;
    public Provider<DisplaySource> displaySourceProvider;
    public Provider<NetworkInfoHelper> networkInfoHelperProvider;
    /**
     * Supplies NetworkUtils built from the Moshi, HttpUtils and BrimevioConfig providers.
     */
    public Provider<NetworkUtils> networkUtilsProvider;
    public Provider<GeoUtils> geoUtilsProvider;
    /**
     * Supplies FloatingMessageProvider instances from FloatingMessageProviderFactory.
     */
    public Provider<FloatingMessageProvider> reporterProvider;

    public Provider<TelephonyInfo> telephonyInfoProvider;

    public Provider<LocationInfo> locationProvider;
    /**
     * Wrapped by DoubleCheck.provider; createGeofenceDependencies, createCollectorTask and
     * injectTask all share the executor it holds.
     */
    public Provider<CollectorExecutor> collectorProvider;

    /**
     * Each nested provider keeps the component and calls one getter on every get, with no caching,
     * so repeated gets return whatever the component returns each time. A null result throws
     * NullPointerException with the shown message.
     */
    public static class DataSourceProvider implements Provider<UpstreamManager> {
        public final AppComponent component;

        public DataSourceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UpstreamManager get() {
            var value = component.getUpstreamManager();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getApplicationInfoHelper; one instance is shared by the four factories that need the
     * helper.
     */
    public static class ClientProvider implements Provider<ApplicationInfoHelper> {
        public final AppComponent component;

        public ClientProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ApplicationInfoHelper get() {
            var value = component.getApplicationInfoHelper();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getHttpUtils for ConfigUploaderFactory and HttpTransportFactory.
     */
    public static class HttpUtilsProvider implements Provider<HttpUtils> {
        public final AppComponent component;

        public HttpUtilsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public HttpUtils get() {
            var value = component.getHttpUtils();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getMoshiProvider for ConfigUploaderFactory and HttpTransportFactory.
     */
    public static class MoshiInstanceProvider implements Provider<MoshiProvider> {
        public final AppComponent component;

        public MoshiInstanceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public MoshiProvider get() {
            var value = component.getMoshiProvider();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getConsentManager, the same value getCore returns, for ConfigUploaderFactory alone.
     */
    public static class ConsentManagerProvider implements Provider<ConsentManager> {
        public final AppComponent component;

        public ConsentManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ConsentManager get() {
            var value = component.getConsentManager();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Typed as SdkConfig; used by ConfigUploaderFactory and HttpTransportFactory.
     */
    public static class BrimevioConfigProvider implements Provider<SdkConfig> {
        public final AppComponent component;

        public BrimevioConfigProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SdkConfig get() {
            // Same getConfig source as every other BrimevioConfig in this class.
            var value = component.getConfig();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Created only inline for PreferenceStoreFactory, so no field keeps it.
     */
    public static class PreferencesProvider implements Provider<SharedPreferences> {
        public final AppComponent component;

        public PreferencesProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SharedPreferences get() {
            var value = component.getSharedPreferences();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getContext for the device info, telephony and location factories.
     */
    public static class ContextProvider implements Provider<Context> {
        public final AppComponent component;

        public ContextProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Context get() {
            var value = component.getContext();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Unlike its siblings, get returns the component's TelephonyManager without a null check, so
     * null is a possible result.
     */
    public static class TelephonyProvider implements Provider<TelephonyManager> {
        public final AppComponent component;

        public TelephonyProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TelephonyManager get() {
            var value = component.getTelephonyManager();
            return value;
        }
    }

    /**
     * Wraps getManifestConfig for the device info and location factories.
     */
    public static class AppInfoProvider implements Provider<ManifestConfig> {
        public final AppComponent component;

        public AppInfoProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ManifestConfig get() {
            var value = component.getManifestConfig();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getDisplayInfo for DisplaySourceFactory and TelephonyInfoFactory.
     */
    public static class DisplayInfoProvider implements Provider<DisplayInfo> {
        public final AppComponent component;

        public DisplayInfoProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DisplayInfo get() {
            var value = component.getDisplayInfo();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getNetworkInfoHelper for the floating message and location factories.
     */
    public static class NetworkInfoHelperProvider implements Provider<NetworkInfoHelper> {
        public final AppComponent component;

        public NetworkInfoHelperProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public NetworkInfoHelper get() {
            var value = component.getNetworkInfoHelper();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Wraps getGeoUtils for the floating message and location factories.
     */
    public static class GeoUtilsProvider implements Provider<GeoUtils> {
        public final AppComponent component;

        public GeoUtilsProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public GeoUtils get() {
            var value = component.getGeoUtils();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

    /**
     * Created only inline as the last argument to CollectorExecutorFactory, so the executor is its
     * only consumer.
     */
    public static class AppConfigProvider implements Provider<ConfigSource> {
        public final AppComponent component;

        public AppConfigProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ConfigSource get() {
            var value = component.getConfigSource();
            Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
            return value;
        }
    }

}
