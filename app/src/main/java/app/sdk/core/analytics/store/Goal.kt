package app.sdk.core.analytics.store

/** The goal base type under the package the adapter setup imports it from. */
typealias Goal = app.analytics.goals.store.Goal
