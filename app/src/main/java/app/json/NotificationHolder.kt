package app.json

/** The SDK component registry under the name notification actions use (`NotificationHolder.holder`). */
typealias NotificationHolder = co.brimevio.plus.internal.ComponentRegistry
