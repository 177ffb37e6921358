package dranorio.geofence.remove

internal class ValueSelector(private val source: GeofenceSource) : u.a.c0.d<Boolean, Any> {
    /**
     * The Boolean input is ignored; the source's value is always returned.
     */
    override fun c(t: Boolean): Any {
        return source.value
    }
}
