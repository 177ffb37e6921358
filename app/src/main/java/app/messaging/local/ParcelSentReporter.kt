/*
 * Summarises a batch of sent-parcel logs as a count, their Id values and the summed Message Count.
 * A missing or non-Int count adds zero.
 */
package app.messaging.local

import app.log.Logger

object ParcelSentReporter : (Logger.LogBuilder) -> Unit
{
    override fun invoke(logAggregate: Logger.LogBuilder) {
        logAggregate.message("${logAggregate.logs.size} Parcels successfully sent")
        logAggregate.data("Parcel Ids", logAggregate.logs.map { it.data["Id"] })
        logAggregate.data("Total Messages", logAggregate.logs.sumBy { it.data["Message Count"] as? Int ?: 0 })
        logAggregate.data("Total Messages", logAggregate.logs.sumBy { it.data["Message Count"] as? Int ?: 0 })
    }
}
