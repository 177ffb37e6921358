package app.messaging.upstream

/** How one courier's attempt at one parcel ended. */
sealed class Outcome {
    /** The courier accepted the parcel. */
    object Success : Outcome()

    /** No answer came in time; the parcel may still be acknowledged later. */
    object Timeout : Outcome()

    /** The courier refused the parcel as too big; the failure handler splits it. */
    object ParcelTooBig : Outcome()

    /** Any other error. */
    class Failure(val error: Throwable) : Outcome()
}
