package dranorio.geofence.modes

import com.squareup.moshi.Json

/**
 * Each constant is tagged with its lowercase name: schedule or immediate.
 */
enum class ExecutionMode {
    @Json(name = "schedule") SCHEDULE,
    @Json(name = "immediate") IMMEDIATE
}
