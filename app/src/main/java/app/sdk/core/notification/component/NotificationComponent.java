/*
 * Builds the notification feature's objects from a parent AppComponent and hands them to
 * activities, a service and a build task. The constructor adapts each AppComponent getter into a
 * Provider through the nested classes, then chains those providers into factories. Factories
 * wrapped in DoubleCheck.provider build their object on the first get() and return that same
 * instance afterwards. This makes the settings, error handler, task, interaction reporter,
 * scheduler, notification dispatcher and action dependencies shared within one component. Every
 * value read straight from AppComponent is checked non-null and throws NullPointerException with
 * the given message if absent.
 */
package app.sdk.core.notification.component;

import android.content.Context;

import javax.inject.Provider;

import co.brimevio.plus.BrimevioLifecycle;
import co.brimevio.plus.notification.NotificationActionService;
import co.brimevio.plus.notification.NotificationAppInstaller;
import co.brimevio.plus.notification.tasks.NotificationBuildTask;
import co.brimevio.plus.notification.ui.PopupDialogActivity;
import co.brimevio.plus.notification.ui.WebViewActivity;
import co.brimevio.plus.utils.HttpUtils;
import co.brimevio.plus.utils.ImageDownloader;

import app.core.api.AppComponent;
import co.brimevio.plus.common.ApplicationInfoHelper;
import co.brimevio.plus.common.ConfigSource;
import app.sdk.core.common.ImageDownloaderFactory;
import m.a.a.json.MoshiProvider;
import m.a.a.json.SdkConfig;
import app.task.worker.TaskEnqueuer;
import app.messaging.local.UpstreamManager;
import app.notification.NotificationDependencies;
import app.sdk.core.notification.NotificationDependenciesFactory;
import app.sdk.core.notification.NotificationDispatcherFactory;
import app.notification.NotificationErrorHandler;
import app.sdk.core.notification.NotificationErrorHandlerFactory;
import app.notification.NotificationInteractionReporter;
import app.sdk.core.notification.NotificationInteractionReporterFactory;
import app.notification.NotificationReporter;
import app.sdk.core.notification.NotificationReporterFactory;
import app.notification.NotificationScheduler;
import app.sdk.core.notification.NotificationSchedulerFactory;
import app.notification.NotificationTask;
import app.sdk.core.notification.NotificationTaskFactory;
import app.notification.NotificationSettings;
import app.sdk.core.notification.StoreFactory;
import app.notification.TaskProvider;
import app.action.ActionDependencies;
import app.action.DispatcherFactory;
import app.cache.CacheFactory;
import app.cache.WakeLockConfig;
import app.handler.NotificationHandlers;
import app.component2.NotificationModuleComponent;
import dagger.internal.DoubleCheck;

/**
 * The inject-style methods fill fields on the object passed in, while the getters return either a
 * memoized instance or a newly built one.
 */
public final class NotificationComponent implements NotificationModuleComponent {
  public Provider<Context> contextProvider;

  public Provider<ConfigSource> configSourceProvider;

  /**
   * Memoized, so the dependencies factory, interaction reporter, scheduler, dispatcher and
   * injectActionService all see one settings instance.
   */
  public Provider<NotificationSettings> notificationSettingsProvider;

  public Provider<SdkConfig> sdkConfigProvider;

  public Provider<MoshiProvider> moshiProvider;

  /**
   * Memoized, so both reporter kinds, the scheduler and buildNotification share a single error
   * handler.
   */
  public Provider<NotificationErrorHandler> notificationErrorHandlerProvider;

  public Provider<ImageDownloader> imageDownloaderProvider;

  public Provider<NotificationDependencies> dependenciesProvider;

  public Provider<UpstreamManager> upstreamProvider;

  public Provider<NotificationReporter> statusReporterProvider;

  public Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

  public Provider<NotificationTask> notificationTaskProvider;

  public Provider<NotificationInteractionReporter> interactionReporterProvider;

  public Provider<WakeLockConfig> wakeLockConfigProvider;

  public Provider<TaskEnqueuer> taskEnqueuerProvider;

  /**
   * Memoized scheduler, returned by buildNotification, getNotificationCtrl, getTaskProvider and
   * getNotificationHandlers as the same object.
   */
  public Provider<NotificationScheduler> notificationControllerProvider;

  /**
   * Fully qualified because its simple name clashes with this enclosing class.
   */
  public Provider<app.notification.NotificationComponent> dispatcherProvider;

  /**
   * Memoized, so every PopupDialogActivity and NotificationActionService injected by this
   * component receives the same ActionDependencies.
   */
  public Provider<ActionDependencies> actionDispatcherProvider;

  /**
   * Read directly by the inject and create methods, which call AppComponent getters instead of
   * going through the provider fields.
   */
  public final AppComponent component;

  /**
   * Assignment order matters. Each factory captures the provider fields it is given when it is
   * constructed. Passing a field that is not yet assigned would store null and fail on the first
   * get(). For example, notificationSettingsProvider must come after contextProvider and configSourceProvider.
   */
  public NotificationComponent(AppComponent component) {
    this.component = component;
    contextProvider = new ContextProvider(component);
    configSourceProvider = new ConfigSourceProvider(component);
    // DoubleCheck.provider only wraps the factory; nothing is built until the first get().
    notificationSettingsProvider = DoubleCheck.provider(new StoreFactory(contextProvider, configSourceProvider));
    sdkConfigProvider = new SdkConfigProvider(component);
    moshiProvider = new MoshiInstanceProvider(component);
    notificationErrorHandlerProvider = DoubleCheck.provider(new NotificationErrorHandlerFactory(sdkConfigProvider, configSourceProvider, moshiProvider));
    // The HttpUtils adapter is created inline because no other provider in this graph needs it.
    imageDownloaderProvider = new ImageDownloaderFactory(contextProvider, new HttpUtilsProvider(component));
    dependenciesProvider = new NotificationDependenciesFactory(contextProvider, notificationSettingsProvider, notificationErrorHandlerProvider, imageDownloaderProvider, sdkConfigProvider, moshiProvider);
    upstreamProvider = new UpstreamManagerProvider(component);
    // Not wrapped in DoubleCheck, so no caching is added at this point.
    statusReporterProvider = new NotificationReporterFactory(upstreamProvider, notificationErrorHandlerProvider);
    applicationInfoHelperProvider = new ApplicationInfoHelperProvider(component);
    notificationTaskProvider = DoubleCheck.provider(new NotificationTaskFactory(contextProvider, applicationInfoHelperProvider, configSourceProvider));
    interactionReporterProvider = DoubleCheck.provider(new NotificationInteractionReporterFactory(upstreamProvider, notificationSettingsProvider, configSourceProvider, notificationTaskProvider));
    // CacheFactory is left unwrapped, so each get() on this field yields a fresh WakeLockConfig.
    wakeLockConfigProvider = new CacheFactory(contextProvider);
    taskEnqueuerProvider = new TaskEnqueuerProvider(component);
    // Takes fifteen providers, every earlier field except upstreamProvider plus an inline
    // LifecycleProvider, so it must stay after all of those assignments.
    notificationControllerProvider = DoubleCheck.provider(new NotificationSchedulerFactory(contextProvider, dependenciesProvider, statusReporterProvider, interactionReporterProvider, wakeLockConfigProvider, taskEnqueuerProvider, moshiProvider, notificationSettingsProvider, notificationTaskProvider, notificationErrorHandlerProvider, new LifecycleProvider(component), applicationInfoHelperProvider, imageDownloaderProvider, sdkConfigProvider, configSourceProvider));
    dispatcherProvider = DoubleCheck.provider(new NotificationDispatcherFactory(contextProvider, notificationSettingsProvider, upstreamProvider, moshiProvider));
    // DispatcherFactory itself builds anew per get(); the DoubleCheck wrapper turns that into one
    // shared instance.
    actionDispatcherProvider = DoubleCheck.provider(new DispatcherFactory(moshiProvider, contextProvider));
  }

  @Override
  public void showWebView(WebViewActivity activity) {
    // Same getter that MoshiInstanceProvider uses, so the activity gets the same object the
    // factories receive.
    MoshiProvider moshi = component.getMoshi();
    dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
    activity.moshi = moshi;
    UpstreamManager upstreamManager = component.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
    activity.upstreamManager = upstreamManager;
  }

  @Override
  public void showPopupDialog(PopupDialogActivity activity) {
    MoshiProvider moshi = component.getMoshi();
    dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
    activity.moshi = moshi;
    // Only verifies that the component yields a Context; the value is not stored, and the
    // dispatcher below obtains its own through contextProvider.
    dagger.internal.Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    // Builds the shared ActionDependencies on first use, then returns that instance for every
    // later injection.
    activity.dispatcher = actionDispatcherProvider.get();
    UpstreamManager upstreamManager = component.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
    activity.upstreamManager = upstreamManager;
    // Each injection gets its own downloader built from the component, separate from
    // imageDownloaderProvider.
    activity.imageDownloader = createImageDownloader();
  }

  @Override
  public void buildNotification(NotificationBuildTask task) {
    // The first call anywhere in this component creates the scheduler, and later tasks receive
    // that same one.
    task.notificationController = notificationControllerProvider.get();
    task.notificationErrorHandler = notificationErrorHandlerProvider.get();
    // A new reporter per task, but it wraps the single memoized error handler.
    task.notificationStatusReporter = createNotificationStatusReporter();
    MoshiProvider moshi = component.getMoshi();
    dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
    task.moshi = moshi;
  }

  /**
   * Builds a new ImageDownloader from the component's Context and HttpUtils on every call, used by
   * showPopupDialog and getTaskProvider.
   */
  public final ImageDownloader createImageDownloader() {
    Context context = component.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    HttpUtils httpUtils = component.getHttpUtils();
    dagger.internal.Preconditions.checkNotNull(httpUtils, "Cannot return null from a non-@Nullable component method");
    return new ImageDownloader(context, httpUtils);
  }

  /**
   * Builds a new reporter per call around the component's UpstreamManager and the shared error
   * handler, used by buildNotification and getNotificationHandlers.
   */
  public final NotificationReporter createNotificationStatusReporter() {
    UpstreamManager upstreamManager = component.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
    return new NotificationReporter(upstreamManager, notificationErrorHandlerProvider.get());
  }

  @Override
  public BrimevioLifecycle getLifecycle() {
    BrimevioLifecycle lifecycle = component.getLifecycle();
    dagger.internal.Preconditions.checkNotNull(lifecycle, "Cannot return null from a non-@Nullable component method");
    return lifecycle;
  }

  /**
   * Returns the memoized task that the interaction reporter and scheduler were also given.
   */
  @Override
  public NotificationTask getMessageHandler() {
    return notificationTaskProvider.get();
  }

  @Override
  public app.notification.NotificationComponent getDispatcher() {
    return dispatcherProvider.get();
  }

  @Override
  public NotificationScheduler getNotificationCtrl() {
    return notificationControllerProvider.get();
  }

  @Override
  public TaskProvider getTaskProvider() {
    // Two calls yield two TaskProviders that share one scheduler but each hold their own
    // ImageDownloader.
    return new TaskProvider(notificationControllerProvider.get(), createImageDownloader());
  }

  @Override
  public NotificationAppInstaller getAppInstaller() {
    // Creates a new installer per call, passing the shared interaction reporter and direct
    // component values.
    Object companion = NotificationAppInstaller.Companion;
    Context context = component.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    // Can trigger creation of the interaction reporter, and through it the memoized task and
    // settings, if none were built yet.
    NotificationInteractionReporter interactionReporter = interactionReporterProvider.get();
    TaskEnqueuer taskEnqueuer = component.getTaskEnqueuer();
    dagger.internal.Preconditions.checkNotNull(taskEnqueuer, "Cannot return null from a non-@Nullable component method");
    ApplicationInfoHelper applicationInfoHelper = component.getApplicationInfoHelper();
    dagger.internal.Preconditions.checkNotNull(applicationInfoHelper, "Cannot return null from a non-@Nullable component method");
    ConfigSource configSource = component.getConfigSource();
    dagger.internal.Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
    return new NotificationAppInstaller(context, interactionReporter, taskEnqueuer, applicationInfoHelper, configSource);
  }

  @Override
  public NotificationHandlers getNotificationHandlers() {
    UpstreamManager upstreamManager = component.getUpstreamManager();
    dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
    // New handlers per call, sharing the memoized scheduler but with a fresh status reporter.
    return new NotificationHandlers(upstreamManager, notificationControllerProvider.get(), createNotificationStatusReporter());
  }

  @Override
  public MoshiProvider getMoshi() {
    MoshiProvider moshi = component.getMoshi();
    dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
    return moshi;
  }

  @Override
  public void injectActionService(NotificationActionService service) {
    MoshiProvider moshi = component.getMoshi();
    dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
    service.moshi = moshi;
    Context context = component.getContext();
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
    service.context = context;
    // Verified non-null but not assigned to the service.
    dagger.internal.Preconditions.checkNotNull(component.getUpstreamManager(), "Cannot return null from a non-@Nullable component method");
    // This get() builds the memoized settings on first use even though only the null check uses
    // the result.
    dagger.internal.Preconditions.checkNotNull(notificationSettingsProvider.get(), "Cannot return null from a non-@Nullable component method");
    service.actionDispatcher = actionDispatcherProvider.get();
    // Same interaction reporter instance that getAppInstaller passes to installers.
    service.notificationInteractionReporter = interactionReporterProvider.get();
  }

  /**
   * Adapts AppComponent.getLifecycle() to a Provider for the scheduler factory, re-reading the
   * getter on each get() without caching.
   */
  public static class LifecycleProvider implements Provider<BrimevioLifecycle> {
    public final AppComponent component;

    public LifecycleProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public BrimevioLifecycle get() {
      BrimevioLifecycle lifecycle = component.getLifecycle();
      dagger.internal.Preconditions.checkNotNull(lifecycle, "Cannot return null from a non-@Nullable component method");
      return lifecycle;
    }
  }

  /**
   * Provider adapter for the scheduler factory, calling getTaskEnqueuer() again on every get().
   */
  public static class TaskEnqueuerProvider implements Provider<TaskEnqueuer> {
    public final AppComponent component;

    public TaskEnqueuerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public TaskEnqueuer get() {
      TaskEnqueuer taskEnqueuer = component.getTaskEnqueuer();
      dagger.internal.Preconditions.checkNotNull(taskEnqueuer, "Cannot return null from a non-@Nullable component method");
      return taskEnqueuer;
    }
  }

  /**
   * Used by the task and scheduler factories; each get() re-reads the component and fails fast on
   * null.
   */
  public static class ApplicationInfoHelperProvider implements Provider<ApplicationInfoHelper> {
    public final AppComponent component;

    public ApplicationInfoHelperProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ApplicationInfoHelper get() {
      ApplicationInfoHelper applicationInfoHelper = component.getApplicationInfoHelper();
      dagger.internal.Preconditions.checkNotNull(applicationInfoHelper, "Cannot return null from a non-@Nullable component method");
      return applicationInfoHelper;
    }
  }

  /**
   * Shared by the reporter, interaction reporter and dispatcher factories; no caching here.
   */
  public static class UpstreamManagerProvider implements Provider<UpstreamManager> {
    public final AppComponent component;

    public UpstreamManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public UpstreamManager get() {
      UpstreamManager upstreamManager = component.getUpstreamManager();
      dagger.internal.Preconditions.checkNotNull(upstreamManager, "Cannot return null from a non-@Nullable component method");
      return upstreamManager;
    }
  }

  /**
   * Used only through the inline instance passed to ImageDownloaderFactory.
   */
  public static class HttpUtilsProvider implements Provider<HttpUtils> {
    public final AppComponent component;

    public HttpUtilsProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public HttpUtils get() {
      HttpUtils httpUtils = component.getHttpUtils();
      dagger.internal.Preconditions.checkNotNull(httpUtils, "Cannot return null from a non-@Nullable component method");
      return httpUtils;
    }
  }

  /**
   * Wraps getMoshi() for the factories; the direct methods call the same getter without this
   * adapter.
   */
  public static class MoshiInstanceProvider implements Provider<MoshiProvider> {
    public final AppComponent component;

    public MoshiInstanceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public MoshiProvider get() {
      MoshiProvider moshi = component.getMoshi();
      dagger.internal.Preconditions.checkNotNull(moshi, "Cannot return null from a non-@Nullable component method");
      return moshi;
    }
  }

  /**
   * Reads getConfig(), the component's SdkConfig getter, on every get().
   */
  public static class SdkConfigProvider implements Provider<SdkConfig> {
    public final AppComponent component;

    public SdkConfigProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public SdkConfig get() {
      SdkConfig sdkConfig = component.getConfig();
      dagger.internal.Preconditions.checkNotNull(sdkConfig, "Cannot return null from a non-@Nullable component method");
      return sdkConfig;
    }
  }

  public static class ConfigSourceProvider implements Provider<ConfigSource> {
    public final AppComponent component;

    public ConfigSourceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ConfigSource get() {
      // Feeds configSourceProvider, which the Store, error handler, task, interaction reporter and
      // scheduler all depend on.
      ConfigSource configSource = component.getConfigSource();
      dagger.internal.Preconditions.checkNotNull(configSource, "Cannot return null from a non-@Nullable component method");
      return configSource;
    }
  }

  /**
   * Feeds most factories in the constructor; each get() calls getContext() again and throws if it
   * returns null.
   */
  public static class ContextProvider implements Provider<Context> {
    public final AppComponent component;

    public ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      Context context = component.getContext();
      dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }
}
