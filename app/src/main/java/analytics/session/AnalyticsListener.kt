/*
 * Callback contract for receiving analytics event names as strings.
 */
package analytics.session

interface AnalyticsListener {
    fun onEvent(event: String)
}
