/*
 * Logs the raw data of a message that failed handling as an error, attached under the "error" key.
 */
package app.component.dispatch

import app.log.BrimevioLog

class RawDataErrorHandler(val components: Dependencies) : (Map<String, Any?>) -> Unit {
    override fun invoke(rawData: Map<String, Any?>) {
        BrimevioLog.logger.error("InAppMessaging", "Failed to handle in app message", "error" to rawData)
    }
}
