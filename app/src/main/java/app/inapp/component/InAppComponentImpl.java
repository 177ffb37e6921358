/*
 * Wires the in-app messaging objects into one graph built from an AppComponent and a
 * GoalComponent. The constructor chains factories, wrapping most in DoubleCheck so each such
 * object is created on first use and then shared for the life of this component. Getters such as
 * getConfig() or getPiamController() read those cached providers. The view-setup methods fill
 * fields on a display view directly, giving each view a fresh PiamInteractionManager and
 * PiamPopupWindow, and banner and modal views a fresh ImageDownloader. Values from AppComponent
 * pass through small adapters that query it again on each read.
 */
package app.inapp.component;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.Context;

import co.brimevio.plus.BrimevioLifecycle;
import co.brimevio.plus.utils.HttpUtils;
import co.brimevio.plus.utils.ImageDownloader;

import analytics.session.AnalyticsConnector;
import app.component.GoalComponent;
import app.core.api.AppComponent;
import co.brimevio.plus.common.ConfigSource;
import m.a.a.json.MoshiProvider;
import app.messaging.local.UpstreamManager;
import m.a.a.piam.PiamSetup;
import app.component3.ComponentFactory;
import app.component3.ConfigFactory;
import app.component3.InAppConfig;
import app.component3.ManagerFactory;
import app.component3.PiamBuilder;
import app.component3.PiamDependencies;
import app.component3.PiamInteractionManager;
import app.component3.PiamMessageReceiver;
import app.component3.PiamMessageStore;
import app.component3.PiamSettings;
import app.component3.ReleaseChannelFactory;
import app.component3.RouterFactory;
import app.component3.SessionFactory;
import app.component3.SettingsFactory;
import app.component3.StorageFactory;
import app.component.cache.CacheFactory;
import app.component.cache.SerializationContext;
import app.component.dispatch.Dependencies;
import app.component.dispatch.DispatcherFactory;
import app.inapp.events.AnalyticsEventBridge;
import app.inapp.events.EventDispatcher;
import app.inapp.events.ForegroundTracker;
import app.inapp.events.ProgrammaticEventStream;
import app.inapp.events.ProgrammaticEventStreamFactory;
import app.inapp.events.SdkEvents;
import app.inapp.lifecycle.ActivityTracker;
import app.inapp.lifecycle.ActivityTrackerFactory;
import app.inapp.view.BannerMessageView;
import app.inapp.view.BaseInAppDisplayer;
import app.inapp.view.FullScreenHtmlView;
import app.inapp.view.ModalMessageView;
import app.inapp.view.PiamPopupWindow;
import app.component.impl.InAppComponent;

/**
 * Holds the providers for the in-app graph. Every provider field is assigned in the constructor,
 * and the accessor and injection methods below only read them.
 */
public final class InAppComponentImpl implements InAppComponent {
  /**
   * Kept so session(), imageDownloader() and the view-setup methods can query the context, HTTP
   * utilities and upstream manager directly instead of through a provider field.
   */
  public final AppComponent appModule;

  /**
   * Cached by DoubleCheck, so session(), RouterFactory, ManagerFactory and every view given
   * piamSettings share one PiamSettings instance.
   */
  public Provider<PiamSettings> piamSettingsProvider;

  /**
   * Built from ActivityTrackerFactory's holder instance wrapped in DoubleCheck, so
   * getActivityTracker(), PiamBuilder and InAppConfig all see one tracker.
   */
  public Provider<ActivityTracker> activityTrackerProvider;

  public Provider<PiamBuilder> piamBuilderProvider;

  public Provider<Context> contextProvider;

  public Provider<MoshiProvider> moshiProvider;

  /**
   * Cached, so session(), the receiver, InAppConfig and PiamDependencies all get the same
   * PiamMessageStore object.
   */
  public Provider<PiamMessageStore> piamMessageStoreProvider;

  /**
   * Plain adapter; DispatcherFactory and the inline SessionFactory get whatever appModule returns
   * at each read.
   */
  public Provider<UpstreamManager> upstreamManagerProvider;

  /**
   * Holds the single PiamMessageReceiver. Its interaction manager comes from the inline
   * SessionFactory, not from session(), so it is a different object from any view's manager.
   */
  public Provider<PiamMessageReceiver> piamMessageReceiverProvider;

  public Provider<ProgrammaticEventStream> programmaticEventStreamProvider;

  public Provider<PiamSetup> piamSetupProvider;

  public Provider<InAppConfig> inAppConfigProvider;

  /**
   * Built by DispatcherFactory from the upstream manager and the receiver, and cached, so
   * getComponents() always returns the same object.
   */
  public Provider<Dependencies> dispatcherProvider;

  public Provider<ForegroundTracker> foregroundTrackerProvider;

  public Provider<PiamDependencies> piamDependenciesProvider;

  /**
   * Shared SerializationContext that banner and modal views receive as actionContextFactory.
   */
  public Provider<SerializationContext> serializationContextProvider;

  /**
   * Order matters. Each factory stores the provider references it is given, so a field must be
   * assigned before any factory that takes it. For example, piamSettingsProvider is passed to the
   * factories built after it. Moving a line above its inputs would hand that factory null.
   */
  public InAppComponentImpl(AppComponent appModule,
      GoalComponent userManagementProviderModule) {
    this.appModule = appModule;
    // Local adapter kept only by ConfigFactory; because that factory is cached, ConfigSource is
    // read just once, when PiamSettings is first built.
    ConfigSourceProvider configSourceProvider = new ConfigSourceProvider(appModule);
    this.piamSettingsProvider = DoubleCheck.provider(new ConfigFactory(configSourceProvider));
    this.activityTrackerProvider = DoubleCheck.provider(ActivityTrackerFactory.InstanceHolder.INSTANCE);
    // Takes activityTrackerProvider, so the tracker assignment above must stay before this line.
    this.piamBuilderProvider = DoubleCheck.provider(new ReleaseChannelFactory(activityTrackerProvider));
    // These adapters are not passed through DoubleCheck, so each get() asks appModule again.
    this.contextProvider = new ContextProvider(appModule);
    this.moshiProvider = new MoshiInstanceProvider(appModule);
    // Must follow contextProvider and moshiProvider, which StorageFactory copies at this point.
    this.piamMessageStoreProvider = DoubleCheck.provider(new StorageFactory(contextProvider, moshiProvider));
    this.upstreamManagerProvider = new UpstreamManagerProvider(appModule);
    // This SessionFactory is created inline and kept only by SettingsFactory. It is not stored in
    // a field of this class.
    this.piamMessageReceiverProvider = DoubleCheck.provider(new SettingsFactory(piamBuilderProvider, piamMessageStoreProvider, new SessionFactory(upstreamManagerProvider, piamSettingsProvider, piamMessageStoreProvider)));
    // Created before RouterFactory and ComponentFactory, both of which take this stream.
    this.programmaticEventStreamProvider = DoubleCheck.provider(ProgrammaticEventStreamFactory.InstanceHolder.INSTANCE);
    // Needs the receiver provider assigned above; moving this line above that assignment would
    // hand RouterFactory null.
    this.piamSetupProvider = DoubleCheck.provider(new RouterFactory(piamSettingsProvider, piamBuilderProvider, piamMessageReceiverProvider, moshiProvider, programmaticEventStreamProvider));
    this.inAppConfigProvider = DoubleCheck.provider(new ComponentFactory(piamBuilderProvider, moshiProvider, piamMessageStoreProvider, piamMessageReceiverProvider, activityTrackerProvider, programmaticEventStreamProvider));
    // The dispatcher takes the cached receiver, so it and getPiamController() share one instance.
    this.dispatcherProvider = DoubleCheck.provider(new DispatcherFactory(upstreamManagerProvider, piamMessageReceiverProvider));
    // The analytics and lifecycle adapters are locals. Only the factories built from them keep a
    // reference.
    AnalyticsConnectorProvider analyticsConnectorProvider = new AnalyticsConnectorProvider(userManagementProviderModule);
    LifecycleProvider lifecycleProvider = new LifecycleProvider(appModule);
    // Cached, so ManagerFactory and any later reader share one ForegroundTracker.
    this.foregroundTrackerProvider = DoubleCheck.provider(new EventDispatcher(lifecycleProvider));
    // analyticsEventBridgeProvider is local and reaches only ManagerFactory.
    Provider<AnalyticsEventBridge> analyticsEventBridgeProvider = DoubleCheck.provider(new SdkEvents(analyticsConnectorProvider));
    this.serializationContextProvider = DoubleCheck.provider(new CacheFactory(moshiProvider, contextProvider));
    // Kept last because it needs the foreground tracker and the local analytics bridge from the
    // lines above.
    this.piamDependenciesProvider = DoubleCheck.provider(new ManagerFactory(analyticsEventBridgeProvider, piamMessageStoreProvider, programmaticEventStreamProvider, piamSettingsProvider, foregroundTrackerProvider));
  }

  /**
   * Sets all six view fields. addEventListener sets the same six on a ModalMessageView. Each call
   * creates a new PiamInteractionManager, PiamPopupWindow and ImageDownloader.
   */
  @Override
  public void setStartupHandler(BannerMessageView view) {
    // Fetched and checked before any field is set, so a null context throws NullPointerException
    // and leaves the view unchanged.
    Context context = appModule.getContext();
    // Every value taken from appModule goes through this call with the same message before use.
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    // session() runs its own upstream-manager check; if that throws, context is already set on the
    // view.
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
    // A new downloader each time, so two banners never share one.
    view.imageDownloader = imageDownloader();
    // Unlike the manager and the popup, this and piamSettings are the cached shared instances.
    view.actionContextFactory = serializationContextProvider.get();
    view.piamSettings = piamSettingsProvider.get();
  }

  /**
   * Sets only context, interaction manager and popup window. addActionListener does the same for
   * FullScreenHtmlView.
   */
  @Override
  public void setPendingDisplay(BaseInAppDisplayer view) {
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    // A new popup per view; this class keeps no reference to it.
    view.piamPopupView = new PiamPopupWindow();
  }

  /**
   * Builds a new ImageDownloader on every call. No provider here holds one.
   */
  public final ImageDownloader imageDownloader() {
    // Context is checked first, so appModule.getHttpUtils() is not called when the context is
    // null.
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    HttpUtils httpUtils = appModule.getHttpUtils();
    dagger.internal.Preconditions.checkNotNull(httpUtils, "Cannot return null from a non-@Nullable component method");
    return new ImageDownloader(context, httpUtils);
  }

  /**
   * Builds a new PiamInteractionManager per call, taking PiamSettings and PiamMessageStore from
   * piamSettingsProvider and piamMessageStoreProvider.
   */
  public final PiamInteractionManager session() {
    // Reads the upstream manager straight from appModule rather than through
    // upstreamManagerProvider; both paths call the same accessor and run the same check.
    UpstreamManager upstreamManager = appModule.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
    // Settings and store are the cached shared instances, so only the manager object is new on
    // each call.
    return new PiamInteractionManager(upstreamManager, piamSettingsProvider.get(), piamMessageStoreProvider.get());
  }

  @Override
  public InAppConfig getConfig() {
    // The first call builds InAppConfig and, through ComponentFactory, any of its cached inputs
    // not yet created; later calls return the same object.
    return inAppConfigProvider.get();
  }

  @Override
  public PiamSetup getAnalytics() {
    return piamSetupProvider.get();
  }

  @Override
  public PiamDependencies getHandlers() {
    // The first call here is also the first read of the local analytics bridge and the foreground
    // tracker.
    return piamDependenciesProvider.get();
  }

  @Override
  public ActivityTracker getActivityTracker() {
    return activityTrackerProvider.get();
  }

  @Override
  public PiamMessageReceiver getPiamController() {
    // Same receiver that RouterFactory, ComponentFactory and DispatcherFactory were given.
    return piamMessageReceiverProvider.get();
  }

  @Override
  public Context getContext() {
    // Not cached; each call asks appModule again and throws NullPointerException on null.
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public Dependencies getComponents() {
    return dispatcherProvider.get();
  }

  @Override
  public void addActionListener(FullScreenHtmlView view) {
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
  }

  @Override
  public void addEventListener(ModalMessageView view) {
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
    // imageDownloader() checks the context again and then the HTTP utilities, so a failure there
    // leaves the first three fields already set.
    view.imageDownloader = imageDownloader();
    view.actionContextFactory = serializationContextProvider.get();
    view.piamSettings = piamSettingsProvider.get();
  }

  /**
   * Adapts an AppComponent accessor to a provider. Like the adapters below, each get() calls the
   * accessor again rather than keeping the result.
   */
  public static class ConfigSourceProvider implements Provider {
    public final AppComponent module;

    public ConfigSourceProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      // No caching here; a null from getConfigSource() throws NullPointerException out of get().
      ConfigSource configSource = module.getConfigSource();
      dagger.internal.Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
      return configSource;
    }
  }

  /**
   * Read only by StorageFactory and CacheFactory; the methods of the outer class call
   * appModule.getContext() directly.
   */
  public static class ContextProvider implements Provider {
    public final AppComponent module;

    public ContextProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      Context context = module.getContext();
      dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }

  /**
   * Shared by StorageFactory, RouterFactory, ComponentFactory and CacheFactory, each of which gets
   * a fresh lookup on its own read.
   */
  public static class MoshiInstanceProvider implements Provider {
    public final AppComponent module;

    public MoshiInstanceProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      MoshiProvider moshiProvider = module.getMoshiProvider();
      dagger.internal.Preconditions.checkNotNull(moshiProvider, "Cannot return null from a non-@Nullable component method");
      return moshiProvider;
    }
  }

  /**
   * Used by DispatcherFactory and the inline SessionFactory; session() bypasses it and queries
   * appModule itself.
   */
  public static class UpstreamManagerProvider implements Provider {
    public final AppComponent module;

    public UpstreamManagerProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      UpstreamManager upstreamManager = module.getUpstreamManager();
      dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
      return upstreamManager;
    }
  }

  /**
   * Only EventDispatcher receives this, through the local lifecycleProvider in the constructor.
   */
  public static class LifecycleProvider implements Provider {
    public final AppComponent module;

    public LifecycleProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      BrimevioLifecycle lifecycle = module.getLifecycle();
      dagger.internal.Preconditions.checkNotNull(lifecycle, "Cannot return null from a non-@Nullable component method");
      return lifecycle;
    }
  }

  /**
   * The only adapter over GoalComponent. It supplies the AnalyticsConnector used by SdkEvents.
   */
  public static class AnalyticsConnectorProvider implements Provider {
    /**
     * Taken from the constructor's GoalComponent argument, which the outer class keeps nowhere
     * else.
     */
    public final GoalComponent module;

    public AnalyticsConnectorProvider(GoalComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      // A null result throws NullPointerException here, inside this adapter's get().
      AnalyticsConnector connector = module.getGoal();
      dagger.internal.Preconditions.checkNotNull(connector, "Cannot return null from a non-@Nullable component method");
      return connector;
    }
  }
}
