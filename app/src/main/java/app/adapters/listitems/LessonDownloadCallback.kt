/*
 * Drives a lesson row's download spinner while the zip requested by startDownload arrives, then
 * finishes the download. onProgress moves the spinner. onComplete unpacks the zip, switches the
 * row to the done state, saves the lesson's files_version in the lessons table and clears the
 * Lesson's downloading flag. onError puts the download button back.
 */
package app.adapters.listitems

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Lesson
import android.database.DatabaseUtils
import android.view.View
import android.widget.ImageView
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.FileUnzipper
import app.leitner.data.ResourceIds
import com.dinuscxj.progressbar.CircleProgressBar
import java.io.File

internal class LessonDownloadCallback(
    private val holder: LessonAdapter.LessonViewHolder,
    private val lesson: Lesson) : ApiRequest.ProgressListener {
    override fun onError(message: String?) {
        // The download button comes back in place of the spinner, so the lesson can be downloaded
        // again.
        lesson.setDownloading(false)
        holder.itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ResourceIds.imgDownload).visibility = View.VISIBLE
    }

    override fun onProgress(progress: Float) {
        // The float is truncated, so 42.7 becomes 42.
        holder.itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).setProgress(progress.toInt())
    }

    override fun onComplete(file: File) {
        // Extract the downloaded archive into its own folder
        FileUnzipper(file.absolutePath, "${file.parent}/").unzip()
        holder.itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).setProgress(0)
        holder.itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ResourceIds.imgDownload).setImageResource(R.drawable.ic_download_done)
        holder.itemView.findViewById<ImageView>(ResourceIds.imgDownload).visibility = View.VISIBLE
        // sqlEscapeString quotes the version as an SQL string literal. The stored value is the
        // files_version that LessonDownloadResponse placed on the Lesson.
        AppDatabase.getInstance(holder.lessonAdapter.context).execute(
            "update lessons" +
                " set lessonFilesVersion = ${DatabaseUtils.sqlEscapeString(lesson.files_version)}" +
                " where lessonId = ${lesson.id}")
        lesson.setDownloading(false)
        // Until the row is bound again, which resets this listener, a tap only shows a toast and
        // does not start another download.
        holder.itemView.findViewById<ImageView>(ResourceIds.imgDownload).setOnClickListener {
            G.showToast(holder.lessonAdapter.context,
                "Download Completed!")
        }
    }
}
