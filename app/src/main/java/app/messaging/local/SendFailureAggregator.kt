package app.messaging.local

import app.log.Logger

/** Sums up the send failures of [courier] collected in one aggregation window. */
class SendFailureAggregator(private val courier: String) : (Logger.LogBuilder) -> Unit {
    override fun invoke(logAggregate: Logger.LogBuilder) {
        logAggregate.message("Sending ${logAggregate.logs.size} parcels failed with courier $courier")
        logAggregate.data("Parcel Ids", logAggregate.logs.map { it.data["Id"] })
        logAggregate.data("Total Messages", logAggregate.logs.sumOf { it.data["Message Count"] as? Int ?: 0 })
    }
}
