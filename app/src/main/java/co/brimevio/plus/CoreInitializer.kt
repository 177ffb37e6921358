package co.brimevio.plus

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.WorkManagerCheckTask
import app.core.api.AppComponent
import app.core.api.CoreComponent
import app.init.InitCompleteAction
import app.init.InitErrorHandler
import app.init.InitStateHolder
import app.init.ModuleSpec
import app.init.Schedulers
import app.log.BrimevioLog
import co.brimevio.plus.common.BrimevioExceptionHandler
import co.brimevio.plus.internal.ComponentRegistry
import io.reactivex.Completable
import m.a.a.json.Initializer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the SDK. The host app calls [start] from `Application.onCreate`:
 *
 * 1. puts [BrimevioExceptionHandler] in front of the default uncaught-exception handler;
 * 2. builds the core component and publishes it in the [ComponentRegistry];
 * 3. loads the modules of [modules] whose initializer class is present, in dependency order, and
 *    runs every `preInitialize`, then (on the SDK thread) every `postInitialize`; a module that
 *    fails is logged by [InitErrorHandler] and left out, the others go on;
 * 4. marks the SDK initialized ([InitCompleteAction]);
 * 5. checks, once `onCreate` has returned, that WorkManager is usable ([WorkManagerCheckTask]).
 */
object CoreInitializer {
    /**
     * The SDK modules, in no particular order (dependencies decide the order). A module whose
     * initializer class is missing from the build is skipped.
     */
    val modules: List<ModuleSpec> = listOf(
        ModuleSpec("core", CoreModuleInitializer::class.java.name, emptyList()),
        ModuleSpec("notification", "co.brimevio.plus.notification.NotificationInitializer", listOf("core")),
        ModuleSpec("analytics", "co.brimevio.plus.analytics.AnalyticsInitializer", listOf("core")),
        ModuleSpec("inappmessaging", "co.brimevio.plus.inappmessaging.InAppMessagingInitializer", listOf("core", "analytics")),
        ModuleSpec("dranorio", "co.brimevio.plus.dranorio.DranorioInitializer", listOf("core")),
    )

    /** The core component; set by [start]. */
    lateinit var core: AppComponent
        private set

    private val coreReady = CountDownLatch(1)

    /** The application [start] ran for: a new application (a new process) starts the SDK again. */
    @Volatile
    private var started: Context? = null

    /** The SDK lifecycle, whose `initialized` relay init steps update. */
    fun component(): BrimevioLifecycle = core.lifecycle

    /** Whether [start] has built the core component. */
    val isStarted: Boolean get() = coreReady.count == 0L

    /** Starts the SDK; later calls for the same application do nothing. */
    @JvmStatic
    fun start(context: Context) {
        val appContext = context.applicationContext ?: context
        synchronized(this) {
            if (started === appContext) return
            started = appContext
        }
        ComponentRegistry.clear()   // a new process starts with none of the last one's components and hooks
        Thread.setDefaultUncaughtExceptionHandler(
            BrimevioExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
        )

        try {
            core = CoreComponent(appContext)
            ComponentRegistry.putComponent("core", AppComponent::class.java, core)
        } catch (e: Exception) {
            BrimevioLog.logger.errorThrowable("Initialization", "Brimevio core could not be created", e)
            return
        }
        coreReady.countDown()

        val loaded = loadModules(appContext)
        val preInitialized = loaded.filter { (spec, initializer) ->
            try {
                BrimevioLog.logger.debug("Initialization", "Pre-initializing ${spec.name}")
                initializer.preInitialize(appContext)
                true
            } catch (e: Throwable) {
                InitErrorHandler<Throwable>(spec.name).accept(e)
                false
            }
        }
        core.lifecycle.preInitComplete()

        Completable.concat(preInitialized.map { (spec, initializer) ->
            Completable.defer { initializer.postInitialize(appContext) }
                .doOnError(InitErrorHandler<Throwable>(spec.name))
                .onErrorComplete()
        })
            .subscribeOn(Schedulers.cpuThread)
            .subscribe({ InitCompleteAction(InitStateHolder(this)).invoke() }, { e ->
                BrimevioLog.logger.errorThrowable("Initialization", "Brimevio initialization failed", e)
            })

        // Run after Application.onCreate, where the host may initialize WorkManager itself.
        Handler(Looper.getMainLooper()).post(WorkManagerCheckTask(this, appContext))
    }

    /** Waits up to [timeout] for [start] to build the core component; true when it has. */
    fun awaitCore(timeout: Long, unit: TimeUnit): Boolean = coreReady.await(timeout, unit)

    /** Creates the initializers of the present modules, each after the modules it depends on. */
    private fun loadModules(context: Context): List<Pair<ModuleSpec, Initializer>> {
        val available = modules.mapNotNull { spec ->
            try {
                spec to (Class.forName(spec.initializerClass).getDeclaredConstructor().newInstance() as Initializer)
            } catch (e: ClassNotFoundException) {
                BrimevioLog.logger.debug("Initialization", "Module ${spec.name} is not included")
                null
            } catch (e: Throwable) {
                InitErrorHandler<Throwable>(spec.name).accept(e)
                null
            }
        }.toMap()

        val ordered = mutableListOf<Pair<ModuleSpec, Initializer>>()
        val done = mutableSetOf<String>()
        var pending = available.keys.toList()
        while (pending.isNotEmpty()) {
            val ready = pending.filter { spec -> spec.dependencies.all { it in done } }
            if (ready.isEmpty()) {
                pending.forEach {
                    BrimevioLog.logger.warn("Initialization",
                        "Module ${it.name} is missing a dependency and is not initialized",
                        "Dependencies" to it.dependencies)
                }
                break
            }
            ready.forEach { spec ->
                ordered.add(spec to available.getValue(spec))
                done.add(spec.name)
            }
            pending = pending - ready.toSet()
        }
        return ordered
    }
}
