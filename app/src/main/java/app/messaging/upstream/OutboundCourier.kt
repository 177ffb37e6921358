package app.messaging.upstream

/** A way of getting parcels to the server; the same contract as [ParcelSender2]. */
typealias OutboundCourier = ParcelSender2
