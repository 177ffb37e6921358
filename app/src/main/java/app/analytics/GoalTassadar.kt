package app.analytics

/** The analytics listener bus under the name GoalComponent exposes. */
typealias GoalTassadar = analytics.session.AnalyticsConnector
