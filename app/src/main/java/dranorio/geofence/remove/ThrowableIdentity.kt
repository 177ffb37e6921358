package dranorio.geofence.remove

internal object ThrowableIdentity : io.reactivex.functions.Function<Throwable, Throwable> {
    /**
     * Returns the same throwable unchanged, with no wrapping or mapping.
     */
    override fun apply(t: Throwable): Throwable {
        return t
    }
}
