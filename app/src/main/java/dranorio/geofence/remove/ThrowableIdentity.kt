package dranorio.geofence.remove

internal object ThrowableIdentity : u.a.c0.d<Throwable, Throwable> {
    /**
     * Returns the same throwable unchanged, with no wrapping or mapping.
     */
    override fun c(t: Throwable): Throwable {
        return t
    }
}
