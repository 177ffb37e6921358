package com.google.android.gms.location;

/** Part of the location API stand-in (see {@link LocationServices}): a circle around a point, with its request id. */
public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;
    final double latitude, longitude;
    final float radius;
    final long expiresAt;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        expiresAt = builder.expirationDuration < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + builder.expirationDuration;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Transition types and loitering delay are taken but not played: a move fires as entered. */
    public static final class Builder {
        private String requestId;
        private double latitude, longitude;
        private float radius;
        private long expirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expirationDuration = durationMillis;
            return this;
        }

        public Builder setLoiteringDelay(int delayMillis) {
            return this;
        }

        /**
         * No check is made here, unlike Play services, whose build() throws when the request id,
         * circular region or transition types were not set.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
