package sdk.core.internal.json

/** The SDK component registry under the name the geofence service uses (`ServiceLocator.instance`). */
typealias ServiceLocator = co.brimevio.plus.internal.ComponentRegistry
