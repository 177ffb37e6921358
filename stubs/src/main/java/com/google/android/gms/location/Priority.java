package com.google.android.gms.location;

/** Part of the location API stand-in (see {@link LocationServices}): the accuracy a location request asks for. */
public final class Priority {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private Priority() {}
}
