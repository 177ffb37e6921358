package analytics.session

/** The session tracker under the package ActivityFilter uses. */
typealias SessionTracker = app.analytics.session.SessionTracker
