package co.brimevio.plus.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit

/**
 * Location look-ups through Play services' fused location provider.
 */
class GeoUtils(private val context: Context) {

    fun hasLocationPermission(): Boolean =
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * The device's current location, or empty when there is no permission, no fix within
     * [timeout], or Play services fails. Falls back to the last known location when a fresh fix
     * cannot be had.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(timeout: Duration): Maybe<Location> {
        if (!hasLocationPermission()) return Maybe.empty()
        val current = Maybe.create<Location> { emitter ->
            val cancellation = CancellationTokenSource()
            emitter.setCancellable { cancellation.cancel() }
            try {
                LocationServices.getFusedLocationProviderClient(context)
                    .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellation.token)
                    .addOnSuccessListener { location ->
                        if (location != null) emitter.onSuccess(location) else emitter.onComplete()
                    }
                    .addOnFailureListener { emitter.tryOnError(it) }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
        return current
            .timeout(timeout.inMillis(), TimeUnit.MILLISECONDS)
            .onErrorResumeNext(Maybe.empty())
            .switchIfEmpty(getLastKnownLocation())
    }

    /** The last location Play services knows of, or empty. */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Maybe<Location> {
        if (!hasLocationPermission()) return Maybe.empty()
        return Maybe.create<Location> { emitter ->
            try {
                LocationServices.getFusedLocationProviderClient(context).lastLocation
                    .addOnSuccessListener { location ->
                        if (location != null) emitter.onSuccess(location) else emitter.onComplete()
                    }
                    .addOnFailureListener { emitter.tryOnError(it) }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }.onErrorResumeNext(Maybe.empty())
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
