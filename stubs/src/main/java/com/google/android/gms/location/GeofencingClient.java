package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the location API stand-in (see {@link LocationServices}): keeps the geofences of one application. */
public class GeofencingClient {
    private final Map<Geofence, PendingIntent> kept = new LinkedHashMap<>();

    GeofencingClient() {}

    /** Keeps the request's geofences, each replacing a kept one with its id. */
    public synchronized Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            kept.keySet().removeIf(g -> g.getRequestId().equals(geofence.getRequestId()));
            kept.put(geofence, pendingIntent);
        }
        // The task succeeds at once, with no check of location permission or of the 100-geofence
        // limit per app that Play services enforces.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeGeofences(List<String> requestIds) {
        kept.keySet().removeIf(g -> requestIds.contains(g.getRequestId()));
        return Tasks.forResult(null);
    }

    /** Fires, as entered, each kept geofence (not expired) whose circle holds the point. */
    void enter(Context context, double latitude, double longitude) {
        List<Map.Entry<Geofence, PendingIntent>> entries;
        synchronized (this) {
            entries = new ArrayList<>(kept.entrySet());
        }
        float[] distance = new float[1];
        for (Map.Entry<Geofence, PendingIntent> entry : entries) {
            Geofence geofence = entry.getKey();
            Location.distanceBetween(latitude, longitude, geofence.latitude, geofence.longitude, distance);
            if (distance[0] <= geofence.radius && System.currentTimeMillis() < geofence.expiresAt) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(geofence.getRequestId());
                Intent event = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putStringArrayListExtra(GeofencingEvent.EXTRA_IDS, ids);
                try {
                    entry.getValue().send(context, 0, event);
                } catch (PendingIntent.CanceledException e) {
                    // a cancelled PendingIntent fires nothing
                }
            }
        }
    }
}
