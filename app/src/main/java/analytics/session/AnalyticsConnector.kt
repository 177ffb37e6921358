package analytics.session

/**
 * Holds the listeners that are notified about analytics events.
 */
class AnalyticsConnector {
    /**
     * SendEventCommand notifies each entry in list order after the event is sent.
     */
    val listeners = mutableListOf<AnalyticsListener>()
}
