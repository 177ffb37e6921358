/*
 * Clicking sends a POST report for one word to the report endpoint, with the word id and an auth
 * token. On the onUpdated result it shows a toast and closes the report dialog.
 */
package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.view.View
import android.widget.Toast
import app.leitner.data.ApiRequest
import app.ui.dialogs.AlertDialog

class ReportWordClickListener(
    val activity: LeitnerActivity,
    val wordId: String,
    val reportDialog: AlertDialog
) : View.OnClickListener {
    /**
     * Each click sends a new report request. The dialog closes only on the onUpdated result and
     * stays open on the other results.
     */
    override fun onClick(v: View) {
        val apiUrl = "https://api.backend.example/word/report"
        val request = ApiRequest.create(activity, apiUrl)
        request.method = ApiRequest.POST
        // The id is sent as given under the key word_id, with no check for an empty value.
        request.addParam("word_id", wordId)
        request.withAuthToken()
        request.send(object : ApiRequest.ItemListener {
            override fun onUpdated(response: String, code: Int) {
                Toast.makeText(activity.self, R.string.report_sent, Toast.LENGTH_LONG).show()
                reportDialog.dismiss()
            }

            // These results show no toast either, so the user sees no message.
            override fun onRemoved(response: String, code: Int) {}
            override fun onAdded(response: String, code: Int) {}
        })
    }
}
