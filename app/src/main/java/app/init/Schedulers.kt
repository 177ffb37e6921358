package app.init

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.schedulers.Schedulers as RxSchedulers

/**
 * The SDK's schedulers. SDK state (message store, upstream queue, goals) is changed only on
 * [cpuThread], one background thread, so those changes never race. Every scheduler here is a
 * [NamedScheduler], so an exception thrown by a task is logged with the scheduler's name instead
 * of killing the thread.
 */
object Schedulers {
    /** The Android main thread. */
    val main: Scheduler by lazy { NamedScheduler("main", AndroidSchedulers.mainThread()) }

    /** Blocking I/O such as downloads (RxJava's io pool). */
    val io: Scheduler by lazy { NamedScheduler("io", RxSchedulers.io()) }

    /** The single SDK thread. */
    val cpuThread: Scheduler by lazy {
        NamedScheduler("cpu", RxSchedulers.from(Executors.newSingleThreadExecutor(SdkThreadFactory("brimevio-cpu"))))
    }

    /** Same as [cpuThread]. */
    val cpu: Scheduler get() = cpuThread

    /** Upstream message preparation and parcel building; runs on [cpuThread]. */
    val messagingScheduler: Scheduler get() = cpuThread

    /** Timers of debounce, throttle and timeout operators; they only re-emit onto other schedulers. */
    val timeoutScheduler: Scheduler by lazy { NamedScheduler("timeout", RxSchedulers.computation()) }

    private class SdkThreadFactory(private val name: String) : ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable) = Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
    }
}

/** The single SDK thread, [Schedulers.cpuThread]. */
fun cpuThread(): Scheduler = Schedulers.cpuThread

/** Running code on the Android main thread. */
object Threads {
    private val handler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    /** Runs [action] on the main thread: now when called there, else posted to it. */
    @JvmStatic
    fun uiThread(action: Runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) action.run()
        else handler.post(action)
    }

    @JvmStatic
    fun uiThread(action: () -> Unit) = uiThread(Runnable(action))
}
