package app.analytics.goals

/** The goal store under the package SessionComponent imports it from. */
typealias GoalStore = app.analytics.goals.store.GoalStore
