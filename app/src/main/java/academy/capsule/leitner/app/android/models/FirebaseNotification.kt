/*
 * Title, body and click action parsed from FCM, with click_action matching the JSON key.
 */
package academy.capsule.leitner.app.android.models

data class FirebaseNotification(
    val title: String?,
    val body: String?,
    var clickAction: String?,
    val click_action: String? = null
)
