package app.inapp.component;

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

/**
 * Holds the providers for the in-app graph. Every provider field is assigned in the constructor,
 * and the accessor and injection methods below only read them.
 */
public final class InAppComponentImpl implements InAppComponent {
  public final AppComponent appModule;

  public v.a.a<PiamSettings> configProvider;

  public v.a.a<ActivityTracker> appInfoProvider;

  public v.a.a<PiamBuilder> channelProvider;

  public v.a.a<Context> contextProvider;

  public v.a.a<MoshiProvider> storeProvider;

  public v.a.a<PiamMessageStore> deviceProvider;

  public v.a.a<UpstreamManager> dataStoreProvider;

  public v.a.a<PiamMessageReceiver> settingsProvider;

  public v.a.a<ProgrammaticEventStream> sdkProvider;

  public v.a.a<PiamSetup> handlerProvider2;

  public v.a.a<InAppConfig> notifierProvider;

  public v.a.a<Dependencies> dispatcherProvider;

  public v.a.a<ForegroundTracker> downloaderProvider;

  public v.a.a<PiamDependencies> schedulerProvider;

  public v.a.a<SerializationContext> cacheProvider;

  /**
   * Order matters. Each factory stores the provider references it is given, so a field must be
   * assigned before any factory that takes it. For example, configProvider is passed at 437 and
   * 439. Moving a line above its inputs would hand that factory null.
   */
  public InAppComponentImpl(AppComponent appModule,
      GoalComponent userManagementProviderModule) {
    this.appModule = appModule;
    HandlerProvider handlerProvider = new HandlerProvider(appModule);
    this.configProvider = t.a.a.a(new ConfigFactory(handlerProvider));
    this.appInfoProvider = t.a.a.a(ActivityTrackerFactory.InstanceHolder.INSTANCE);
    this.channelProvider = t.a.a.a(new ReleaseChannelFactory(appInfoProvider));
    // These adapters are not passed through t.a.a.a, so each get() asks appModule again.
    this.contextProvider = new ContextProvider(appModule);
    this.storeProvider = new StoreProvider(appModule);
    this.deviceProvider = t.a.a.a(new StorageFactory(contextProvider, storeProvider));
    this.dataStoreProvider = new DataStoreProvider(appModule);
    // This SessionFactory is created inline and kept only by SettingsFactory. It is not stored in
    // a field of this class.
    this.settingsProvider = t.a.a.a(new SettingsFactory(channelProvider, deviceProvider, new SessionFactory(dataStoreProvider, configProvider, deviceProvider)));
    this.sdkProvider = t.a.a.a(ProgrammaticEventStreamFactory.InstanceHolder.INSTANCE);
    this.handlerProvider2 = t.a.a.a(new RouterFactory(configProvider, channelProvider, settingsProvider, storeProvider, sdkProvider));
    this.notifierProvider = t.a.a.a(new ComponentFactory(channelProvider, storeProvider, deviceProvider, settingsProvider, appInfoProvider, sdkProvider));
    this.dispatcherProvider = t.a.a.a(new DispatcherFactory(dataStoreProvider, settingsProvider));
    // The analytics and lifecycle adapters are locals. Only the factories built from them keep a
    // reference.
    MessagingProvider analyticsConnectorProvider = new MessagingProvider(userManagementProviderModule);
    LifecycleProvider lifecycleProvider = new LifecycleProvider(appModule);
    this.downloaderProvider = t.a.a.a(new EventDispatcher(lifecycleProvider));
    // sdkInfoProvider is local and reaches only ManagerFactory.
    v.a.a<AnalyticsEventBridge> sdkInfoProvider = t.a.a.a(new SdkEvents(analyticsConnectorProvider));
    this.cacheProvider = t.a.a.a(new CacheFactory(storeProvider, contextProvider));
    this.schedulerProvider = t.a.a.a(new ManagerFactory(sdkInfoProvider, deviceProvider, sdkProvider, configProvider, downloaderProvider));
  }

  /**
   * Sets all six view fields. addEventListener sets the same six on a ModalMessageView. Each call
   * creates a new PiamInteractionManager, PiamPopupWindow and ImageDownloader.
   */
  @Override
  public void setStartupHandler(BannerMessageView view) {
    Context context = appModule.getContext();
    // Every value taken from appModule goes through this call with the same message before use.
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
    view.imageDownloader = imageDownloader();
    view.serializationContext = cacheProvider.get();
    view.piamSettings = configProvider.get();
  }

  /**
   * Sets only context, interaction manager and popup window. addActionListener does the same for
   * FullScreenHtmlView.
   */
  @Override
  public void setPendingDisplay(BaseInAppDisplayer view) {
    Context context = appModule.getContext();
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
  }

  /**
   * Builds a new ImageDownloader on every call. No provider here holds one.
   */
  public final ImageDownloader imageDownloader() {
    Context context = appModule.getContext();
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    HttpUtils httpUtils = appModule.httpUtils();
    s.g.a.b.e.q.e.s(httpUtils, "Cannot return null from a non-@Nullable component method");
    return new ImageDownloader(context, httpUtils);
  }

  /**
   * Builds a new PiamInteractionManager per call, taking PiamSettings and PiamMessageStore from
   * configProvider and deviceProvider.
   */
  public final PiamInteractionManager session() {
    UpstreamManager upstreamManager = appModule.upstreamManager();
    s.g.a.b.e.q.e.s(upstreamManager, "Cannot return null from a non-@Nullable component method");
    return new PiamInteractionManager(upstreamManager, configProvider.get(), deviceProvider.get());
  }

  @Override
  public InAppConfig getConfig() {
    return notifierProvider.get();
  }

  @Override
  public PiamSetup getAnalytics() {
    return handlerProvider2.get();
  }

  @Override
  public PiamDependencies getHandlers() {
    return schedulerProvider.get();
  }

  @Override
  public ActivityTracker getActivityTracker() {
    return appInfoProvider.get();
  }

  @Override
  public PiamMessageReceiver getPiamController() {
    return settingsProvider.get();
  }

  @Override
  public Context getContext() {
    Context context = appModule.getContext();
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    return context;
  }

  @Override
  public Dependencies getComponents() {
    return dispatcherProvider.get();
  }

  @Override
  public void addActionListener(FullScreenHtmlView view) {
    Context context = appModule.getContext();
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
  }

  @Override
  public void addEventListener(ModalMessageView view) {
    Context context = appModule.getContext();
    s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
    view.imageDownloader = imageDownloader();
    view.serializationContext = cacheProvider.get();
    view.piamSettings = configProvider.get();
  }

  /**
   * Adapts an AppComponent accessor to a provider. Like the adapters below, each get() calls the
   * accessor again rather than keeping the result.
   */
  public static class HandlerProvider implements v.a.a {
    public final AppComponent module;

    public HandlerProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      ConfigSource configSource = module.configSource();
      s.g.a.b.e.q.e.s(configSource, "Cannot return null from a non-@Nullable component method");
      return configSource;
    }
  }

  public static class ContextProvider implements v.a.a {
    public final AppComponent module;

    public ContextProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      Context context = module.getContext();
      s.g.a.b.e.q.e.s(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }

  public static class StoreProvider implements v.a.a {
    public final AppComponent module;

    public StoreProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      MoshiProvider moshiProvider = module.moshiProvider();
      s.g.a.b.e.q.e.s(moshiProvider, "Cannot return null from a non-@Nullable component method");
      return moshiProvider;
    }
  }

  public static class DataStoreProvider implements v.a.a {
    public final AppComponent module;

    public DataStoreProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      UpstreamManager upstreamManager = module.upstreamManager();
      s.g.a.b.e.q.e.s(upstreamManager, "Cannot return null from a non-@Nullable component method");
      return upstreamManager;
    }
  }

  public static class LifecycleProvider implements v.a.a {
    public final AppComponent module;

    public LifecycleProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      BrimevioLifecycle lifecycle = module.lifecycle();
      s.g.a.b.e.q.e.s(lifecycle, "Cannot return null from a non-@Nullable component method");
      return lifecycle;
    }
  }

  /**
   * The only adapter over GoalComponent. It supplies the AnalyticsConnector used by SdkEvents.
   */
  public static class MessagingProvider implements v.a.a {
    public final GoalComponent module;

    public MessagingProvider(GoalComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      AnalyticsConnector connector = module.getGoal();
      s.g.a.b.e.q.e.s(connector, "Cannot return null from a non-@Nullable component method");
      return connector;
    }
  }
}
