/*
 * Handles geofence transition work in the background. It looks up the optional geofence
 * dependencies in the service locator, parses the intent into a GeofencingEvent, and removes each
 * triggering geofence by its request id. An event that reports an error is logged and ends the
 * handling. Exceptions and other throwables are logged instead of escaping onHandleWork.
 */
package co.brimevio.plus.dranorio.geofence

import android.content.Intent
import androidx.core.app.JobIntentService
import co.brimevio.plus.internal.ComponentNotAvailableException
import com.google.android.gms.location.GeofencingEvent
import dranorio.geofence.handlers.GeofenceDependencies
import sdk.core.internal.json.ServiceLocator
import app.log.BrimevioLog as SdkLog

class GeofenceTransitionsJobIntentService:JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        try {
            // The labeled run block lets return@handle leave early while still staying inside the
            // outer try.
            run handle@{
                try {
                    // A missing dependency throws ComponentNotAvailableException, which the inner
                    // catch logs.
                    val geofenceDependencies = ServiceLocator.instance.getOptionalDependency(GeofenceDependencies::class.java)
                        ?: throw ComponentNotAvailableException("dranorio")
                    // If the intent yields no event, handling ends quietly.
                    val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return@handle

                    if (geofencingEvent.hasError()) {
                        SdkLog.logger.warnPair("Dranorio", "Geofence", "Error received in geofence service: ${geofencingEvent.errorCode}")
                        return@handle
                    }
                    // orEmpty treats a null list as no geofences. Each geofence that triggered is
                    // removed, so it does not fire again.
                    for (triggeredGeofence in geofencingEvent.triggeringGeofences.orEmpty()) {
                        geofenceDependencies.geofenceRemover().removeGeofence(triggeredGeofence.requestId)
                    }
                } catch (e: Exception) {
                    SdkLog.logger.errorThrowable("Dranorio", "Geofence", e)
                }
            }
        } catch (e: Throwable) {
            SdkLog.logger.errorThrowable("Dranorio", "Geofence", e)
        }


    }

}
