/*
 * Probes WorkManager for the given context. If it is available, it reports true through the core
 * lifecycle's workManagerInitialized. Any exception instead produces an error log and no report.
 */
package app.core

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import co.brimevio.plus.CoreInitializer

internal class WorkManagerCheckTask(val initializer: CoreInitializer,
                                    val context: Context) : Runnable {
    override fun run() {
        try {
            // The result is unused: this call serves only to throw when WorkManager is not
            // initialized.
            WorkManager.getInstance(context)
            initializer.core.lifecycle().workManagerInitialized.accept(true)
        } catch (e: Exception) {
            Log.e("Brimevio", "WorkManager is needed by Brimevio library but is not " +
                    "initialized. It's probably because you have disabled WorkManagerInitializer " +
                    "in your manifest but forgot to call WorkManager#initialize in your " +
                    "Application#onCreate or a ContentProvider")

            return
        }
    }

}
