/*
 * Handles the server's reply to a lesson's download request. onUpdated expects "content" and
 * "versions" objects keyed by lesson id. For this lesson's key it stores the url and version on
 * the Lesson and starts the zip download, while onAdded only clears the downloading flag.
 */
package app.adapters.listitems

import academy.capsule.leitner.app.android.models.Lesson
import app.leitner.data.ApiRequest
import org.json.JSONException
import org.json.JSONObject

internal class LessonDownloadResponse(private val holder: LessonAdapter.LessonViewHolder,
                                      private val lesson: Lesson) : ApiRequest.ItemListener {
    override fun onAdded(response: String, id: Int) {
        lesson.setDownloading(false)
    }

    override fun onUpdated(response: String, id: Int) {
        try {
            val jsonObject = JSONObject(response)
            val contents = jsonObject.getJSONObject("content")
            val versions = jsonObject.getJSONObject("versions")
            val keys = contents.keys()
            // Every key is scanned, and only one equal to the id as text (e.g. "12") triggers
            // startDownload.
            while (keys.hasNext()) {
                val key = keys.next()
                if (lesson.id.toString() == key) {
                    val url = contents.getString(key)
                    lesson.url = url
                    // A missing version key throws, and no download starts: it is reported as a
                    // failed download.
                    lesson.files_version = versions.getString(key)
                    LessonAdapter.LessonViewHolder.startDownload(holder, lesson)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // A malformed reply resets the row the same way a failed download does.
            LessonDownloadCallback(holder, lesson).onError(e.message)
        }
    }

    override fun onRemoved(response: String, id: Int) {
    }

}
