package com.google.android.gms.location;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the location API stand-in (see {@link LocationServices}): the transition and the triggering
 * geofences that a geofence PendingIntent's intent carries. The stand-in sends no error events.
 */
public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "geofence_transition", EXTRA_IDS = "geofence_request_ids";

    private final int transition;
    private final List<Geofence> triggering = new ArrayList<>();

    private GeofencingEvent(Intent intent, List<String> ids) {
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        for (String id : ids) {
            triggering.add(new Geofence.Builder().setRequestId(id).build());
        }
    }

    /** The event of a geofence intent, or null for another intent. */
    public static GeofencingEvent fromIntent(Intent intent) {
        ArrayList<String> ids = intent == null ? null : intent.getStringArrayListExtra(EXTRA_IDS);
        return ids == null ? null : new GeofencingEvent(intent, ids);
    }

    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggering;
    }
}
