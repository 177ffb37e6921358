package m.a.a.json

/** The SDK component registry under the name the parcel sources use. */
typealias NotificationHolder = co.brimevio.plus.internal.ComponentRegistry
