package dranorio.geofence.modes

import s.i.a.n_2

/**
 * Each constant is tagged with its lowercase name: schedule or immediate.
 */
enum class ExecutionMode {
    @n_2(name = "schedule") SCHEDULE,
    @n_2(name = "immediate") IMMEDIATE
}
