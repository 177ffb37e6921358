package app.sdk.core

/** The SDK component registry under the name debug commands use (`Core.get`). */
typealias Core = co.brimevio.plus.internal.ComponentRegistry
