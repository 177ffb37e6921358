package dranorio.geofence.remove

internal class ValueSelector(private val source: GeofenceSource) : io.reactivex.functions.Function<Boolean, Any> {
    /**
     * The Boolean input is ignored; the source's request is always returned.
     */
    override fun apply(t: Boolean): Any {
        return source.request
    }
}
