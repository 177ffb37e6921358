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
  public final AppComponent appModule;

  public Provider<PiamSettings> configProvider;

  public Provider<ActivityTracker> appInfoProvider;

  public Provider<PiamBuilder> channelProvider;

  public Provider<Context> contextProvider;

  public Provider<MoshiProvider> storeProvider;

  public Provider<PiamMessageStore> deviceProvider;

  public Provider<UpstreamManager> dataStoreProvider;

  public Provider<PiamMessageReceiver> settingsProvider;

  public Provider<ProgrammaticEventStream> sdkProvider;

  public Provider<PiamSetup> handlerProvider2;

  public Provider<InAppConfig> notifierProvider;

  public Provider<Dependencies> dispatcherProvider;

  public Provider<ForegroundTracker> downloaderProvider;

  public Provider<PiamDependencies> schedulerProvider;

  public Provider<SerializationContext> cacheProvider;

  /**
   * Order matters. Each factory stores the provider references it is given, so a field must be
   * assigned before any factory that takes it. For example, configProvider is passed at 437 and
   * 439. Moving a line above its inputs would hand that factory null.
   */
  public InAppComponentImpl(AppComponent appModule,
      GoalComponent userManagementProviderModule) {
    this.appModule = appModule;
    HandlerProvider handlerProvider = new HandlerProvider(appModule);
    this.configProvider = DoubleCheck.provider(new ConfigFactory(handlerProvider));
    this.appInfoProvider = DoubleCheck.provider(ActivityTrackerFactory.InstanceHolder.INSTANCE);
    this.channelProvider = DoubleCheck.provider(new ReleaseChannelFactory(appInfoProvider));
    // These adapters are not passed through DoubleCheck, so each get() asks appModule again.
    this.contextProvider = new ContextProvider(appModule);
    this.storeProvider = new StoreProvider(appModule);
    this.deviceProvider = DoubleCheck.provider(new StorageFactory(contextProvider, storeProvider));
    this.dataStoreProvider = new DataStoreProvider(appModule);
    // This SessionFactory is created inline and kept only by SettingsFactory. It is not stored in
    // a field of this class.
    this.settingsProvider = DoubleCheck.provider(new SettingsFactory(channelProvider, deviceProvider, new SessionFactory(dataStoreProvider, configProvider, deviceProvider)));
    this.sdkProvider = DoubleCheck.provider(ProgrammaticEventStreamFactory.InstanceHolder.INSTANCE);
    this.handlerProvider2 = DoubleCheck.provider(new RouterFactory(configProvider, channelProvider, settingsProvider, storeProvider, sdkProvider));
    this.notifierProvider = DoubleCheck.provider(new ComponentFactory(channelProvider, storeProvider, deviceProvider, settingsProvider, appInfoProvider, sdkProvider));
    this.dispatcherProvider = DoubleCheck.provider(new DispatcherFactory(dataStoreProvider, settingsProvider));
    // The analytics and lifecycle adapters are locals. Only the factories built from them keep a
    // reference.
    MessagingProvider analyticsConnectorProvider = new MessagingProvider(userManagementProviderModule);
    LifecycleProvider lifecycleProvider = new LifecycleProvider(appModule);
    this.downloaderProvider = DoubleCheck.provider(new EventDispatcher(lifecycleProvider));
    // sdkInfoProvider is local and reaches only ManagerFactory.
    Provider<AnalyticsEventBridge> sdkInfoProvider = DoubleCheck.provider(new SdkEvents(analyticsConnectorProvider));
    this.cacheProvider = DoubleCheck.provider(new CacheFactory(storeProvider, contextProvider));
    this.schedulerProvider = DoubleCheck.provider(new ManagerFactory(sdkInfoProvider, deviceProvider, sdkProvider, configProvider, downloaderProvider));
  }

  /**
   * Sets all six view fields. addEventListener sets the same six on a ModalMessageView. Each call
   * creates a new PiamInteractionManager, PiamPopupWindow and ImageDownloader.
   */
  @Override
  public void setStartupHandler(BannerMessageView view) {
    Context context = appModule.getContext();
    // Every value taken from appModule goes through this call with the same message before use.
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    view.context = context;
    view.piamInteractionManager = session();
    view.piamPopupView = new PiamPopupWindow();
    view.imageDownloader = imageDownloader();
    view.actionContextFactory = cacheProvider.get();
    view.piamSettings = configProvider.get();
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
    view.piamPopupView = new PiamPopupWindow();
  }

  /**
   * Builds a new ImageDownloader on every call. No provider here holds one.
   */
  public final ImageDownloader imageDownloader() {
    Context context = appModule.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    HttpUtils httpUtils = appModule.getHttpUtils();
    dagger.internal.Preconditions.checkNotNull(httpUtils, "Cannot return null from a non-@Nullable component method");
    return new ImageDownloader(context, httpUtils);
  }

  /**
   * Builds a new PiamInteractionManager per call, taking PiamSettings and PiamMessageStore from
   * configProvider and deviceProvider.
   */
  public final PiamInteractionManager session() {
    UpstreamManager upstreamManager = appModule.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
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
    view.imageDownloader = imageDownloader();
    view.actionContextFactory = cacheProvider.get();
    view.piamSettings = configProvider.get();
  }

  /**
   * Adapts an AppComponent accessor to a provider. Like the adapters below, each get() calls the
   * accessor again rather than keeping the result.
   */
  public static class HandlerProvider implements Provider {
    public final AppComponent module;

    public HandlerProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      ConfigSource configSource = module.getConfigSource();
      dagger.internal.Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
      return configSource;
    }
  }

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

  public static class StoreProvider implements Provider {
    public final AppComponent module;

    public StoreProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      MoshiProvider moshiProvider = module.getMoshiProvider();
      dagger.internal.Preconditions.checkNotNull(moshiProvider, "Cannot return null from a non-@Nullable component method");
      return moshiProvider;
    }
  }

  public static class DataStoreProvider implements Provider {
    public final AppComponent module;

    public DataStoreProvider(AppComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      UpstreamManager upstreamManager = module.getUpstreamManager();
      dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
      return upstreamManager;
    }
  }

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
  public static class MessagingProvider implements Provider {
    public final GoalComponent module;

    public MessagingProvider(GoalComponent module) {
      this.module = module;
    }

    @Override
    public Object get() {
      AnalyticsConnector connector = module.getGoal();
      dagger.internal.Preconditions.checkNotNull(connector, "Cannot return null from a non-@Nullable component method");
      return connector;
    }
  }
}
