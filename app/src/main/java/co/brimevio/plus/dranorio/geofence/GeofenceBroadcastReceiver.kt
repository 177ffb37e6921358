package co.brimevio.plus.dranorio.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Target of the geofence PendingIntent: hands each transition from Play services to
 * [GeofenceTransitionsJobIntentService], which does the work off the main thread.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService::class.java, JOB_ID, intent)
    }

    companion object {
        /** Job id of the transitions service; unique within the app. */
        const val JOB_ID = 0x6e0f
    }
}
