package app.utils.rx

import app.init.cpuThread
import app.log.BrimevioLog
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/*
 * Subscribing without losing errors. Every subscribe here has an error path that logs to
 * BrimevioLog under the given tags, so a failing stream never reaches RxJava's global handler
 * (which would crash the app). The same helpers are imported under the names subscribeSafe,
 * subscribeWithTags, subscribeTo and justDo.
 */

/** Logs [t] at ERROR under [tags] ("Brimevio" when none are given). */
fun logRxError(tags: Array<out String>, t: Throwable, message: String? = null) {
    BrimevioLog.errorEntry()
            .withTags(*(if (tags.isEmpty()) arrayOf("Brimevio") else tags))
            .withMessage(message ?: "Unhandled error in Rx stream: ${t.message}")
            .withThrowable(t)
            .submit()
}

fun Completable.subscribeLogged(vararg tags: String, onComplete: () -> Unit = {}): Disposable =
        subscribe({ onComplete() }, { logRxError(tags, it) })

fun <T> Maybe<T>.subscribeLogged(vararg tags: String, onSuccess: (T) -> Unit = {}): Disposable =
        subscribe({ onSuccess(it) }, { logRxError(tags, it) })

fun <T> Single<T>.subscribeLogged(vararg tags: String, onSuccess: (T) -> Unit = {}): Disposable =
        subscribe({ onSuccess(it) }, { logRxError(tags, it) })

fun <T> Observable<T>.subscribeLogged(vararg tags: String, onNext: (T) -> Unit = {}): Disposable =
        subscribe({ onNext(it) }, { logRxError(tags, it) })

fun <T> Flowable<T>.subscribeLogged(vararg tags: String, onNext: (T) -> Unit = {}): Disposable =
        subscribe({ onNext(it) }, { logRxError(tags, it) })

/**
 * Subscribes for good: an exception thrown by [onNext] for one item goes to [onHandlerError] (or
 * is logged) and the stream goes on with the next item. Only an error of the stream itself ends
 * it, and that is logged.
 */
fun <T> Observable<T>.keepDoing(
        vararg tags: String,
        onHandlerError: ((Throwable) -> Unit)? = null,
        onNext: (T) -> Unit
): Disposable = subscribe({
    try {
        onNext(it)
    } catch (e: Exception) {
        if (onHandlerError != null) onHandlerError(e) else logRxError(tags, e, "Error in stream handler")
    }
}, { logRxError(tags, it) })

/** Runs this function once on the SDK thread (cpuThread); a thrown exception is logged there. */
fun (() -> Unit).schedule(): Disposable = cpuThread().scheduleDirect(Runnable(this))

/** Runs [task] on the SDK thread. */
fun runTask(task: Runnable): Disposable = cpuThread().scheduleDirect(task)

fun runTask(task: () -> Unit): Disposable = task.schedule()

/** A Completable that runs this function on each subscription and fails with what it throws. */
fun (() -> Unit).toRxSource(): Completable = Completable.fromAction(this)
