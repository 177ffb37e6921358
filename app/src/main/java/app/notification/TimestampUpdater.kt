/*
 * Stamps the target's lastUpdateTime with the current epoch milliseconds each time it is invoked.
 */
package app.notification

class TimestampUpdater(val target: SettingsHolder) : () -> Unit {
    override fun invoke() {
        target.lastUpdateTime = System.currentTimeMillis()
    }
}
