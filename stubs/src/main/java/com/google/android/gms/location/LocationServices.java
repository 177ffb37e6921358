package com.google.android.gms.location;

import android.content.Context;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' location API (play-services-location), whose client library only talks to
 * the Play services app of a device, which can't run here. Its clients do the work themselves, with
 * play-services-tasks' Tasks: the geofencing client keeps each app's geofences with their PendingIntent and
 * removes them by id; the fused location client answers with the device's last known location from
 * Android's LocationManager. Only a test's own call to {@link #moveDeviceTo} makes geofences trigger.
 */
public final class LocationServices {
    private static final Map<Context, GeofencingClient> geofencing = new WeakHashMap<>();

    private LocationServices() {}

    /** The geofencing client of context's application: one per application, as the device keeps them per app. */
    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        return geofencing.computeIfAbsent(context.getApplicationContext(), app -> new GeofencingClient());
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }

    /**
     * For tests only: the device moves to (latitude, longitude). Each geofence of context's application
     * whose circle holds that point fires its PendingIntent, as entered.
     */
    public static void moveDeviceTo(Context context, double latitude, double longitude) {
        getGeofencingClient(context).enter(context, latitude, longitude);
    }
}
