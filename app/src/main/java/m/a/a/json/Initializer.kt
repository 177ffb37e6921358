/*
 * Two-phase setup contract: a synchronous step, then an asynchronous Completable step.
 */
package m.a.a.json

import android.content.Context
import io.reactivex.Completable

abstract class Initializer {
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context): Completable
}
