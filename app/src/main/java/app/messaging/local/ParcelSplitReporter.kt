/*
 * Summarises a batch of parcel-split logs into one message giving the count and each entry's
 * Original Parcel Id.
 */
package app.messaging.local

import app.log.Logger

object ParcelSplitReporter : (Logger.LogBuilder) -> Unit
{
    override fun invoke(logAggregate: Logger.LogBuilder) {
        logAggregate.message("Splitting ${logAggregate.logs.size} large parcels in to smaller parcels")
        logAggregate.data("Original Parcel Ids", logAggregate.logs.map { it.data["Original Parcel Id"] })
    }
}
