package app.sdk.core.json

/** The SDK component registry under the name the session code uses (`ComponentLocator.tryGet`). */
typealias ComponentLocator = co.brimevio.plus.internal.ComponentRegistry
