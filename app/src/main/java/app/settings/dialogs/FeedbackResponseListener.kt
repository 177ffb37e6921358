/*
 * Handles the contact fragment's feedback request: onUpdated shows a message-sent toast, onRemoved
 * hides the fragment's overlay, and onAdded does nothing.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import android.widget.Toast
import app.leitner.data.ApiRequest

internal class FeedbackResponseListener(
    private val fragment: ContactFragment
) : ApiRequest.ItemListener {

    override fun onUpdated(response: String, id: Int) {
        Toast.makeText(fragment.activity, fragment.getString(R.string.message_sent), Toast.LENGTH_LONG).show()
    }

    override fun onRemoved(response: String, id: Int) {
        fragment.overlay?.hide()
    }

    override fun onAdded(response: String, id: Int) {}
}
