package dranorio.geofence.remove

import app.log.AppLog
import co.brimevio.plus.dranorio.geofence.GeofenceException
import s.g.a.b.e.n.a0
import s.g.a.b.e.n.b0
import s.g.a.b.e.n.p_2
import s.g.a.b.e.n.q_2
import s.g.a.b.i.o_2
import s.g.a.b.m.i

/**
 * Removes Geofences from Google Play Service.
 */
class GeofenceRemover(
    private val geofenceManager: GeofenceManager,
    private val geofenceId: String
) : u.a.e {

    override fun a(emitter: u.a.c) {
        val client = geofenceManager.geofencingClient
        // The request covers only the single id this remover was built with.
        val ids = s.g.a.b.e.q.e.v0(geofenceId)
        val apiClient = client.g
        q_2.i(ids, "geofence can't be null.")
        q_2.b(!ids.isEmpty(), "Geofences must contains at least one id.")
        val request = o_2(ids, null, "")
        val pendingResult = apiClient.a(s.g.a.b.h.f.f(apiClient, request))
        val converter = b0()
        val statusConverter = p_2.a
        val completionSource = i<Void>()
        // Turns the pending removal result into a task
        pendingResult.a(a0(pendingResult, completionSource, converter, statusConverter))
        val task = completionSource.a
        // When no task is available, the emitter is never signalled, neither success nor failure.
        if (task != null) {
            task.c(s.g.a.b.m.j.a) {
                AppLog.logger.infoPair("Dranorio", "Geofence",
                    "Geofence has been unregistered", "Id" to geofenceId)
                emitter.b()
            }
            // Failures reach the emitter wrapped in GeofenceException, keeping the original error
            // as cause.
            task.b(s.g.a.b.m.j.a) { ex ->
                emitter.c(GeofenceException("Removing geofence failed", ex))
            }
        }
    }
}
