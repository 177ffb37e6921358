/*
 * Follows a package archive download for DownloadActivity. Progress updates the percent text. On
 * completion, the archive is unzipped beside itself and its videos, words and lessons folders are
 * saved under packageId. Package metadata from packageJson is then recorded and PackageActivity is
 * opened. Any exception during completion is logged and leaves the user on DownloadActivity, and
 * onError only appends a log line.
 */
package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.DownloadActivity
import academy.capsule.leitner.app.android.views.activities.PackageActivity
import android.content.Intent
import android.widget.TextView
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.FileUnzipper
import app.leitner.data.ResourceIds
import java.io.File
import org.json.JSONObject

class PackageDownloadListener internal constructor(private val activity: DownloadActivity, private val packageId:Int, private val packageJson:JSONObject):ApiRequest.ProgressListener
{
    override fun onProgress(percent: Float)
    {
        val tvPercent = activity.findViewById<TextView>(ResourceIds.tvPercent)
        // The percentage is truncated, not rounded: 42.9 shows as 42.
        tvPercent.text = activity.getString(R.string.percent2, percent.toInt())

    }

    override fun onComplete(destination: File)
    {
        try
        {
            activity.appendLog("a10")
            // Extracts into the archive's own folder. For example, /x/pkg.zip unpacks under /x/,
            // so videos, words and lessons end up as siblings of the archive.
            val unzipLocation = destination.parent
            val unzipper = FileUnzipper(destination.absolutePath, "$unzipLocation/")
            unzipper.unzip()
            DownloadActivity.saveVideos(activity, "$unzipLocation/videos", packageId)
            DownloadActivity.saveWords(activity, "$unzipLocation/words", packageId)
            DownloadActivity.saveLessons(activity, "$unzipLocation/lessons", packageId)
            // Reached only after the unzip and all three saves succeed. A failure in any of them
            // leaves first_time unchanged.
            G.preferences.edit().putBoolean("first_time", false).apply()
            // Both metadata keys are optional. A missing key leaves the stored value for this
            // package as it was.
            if (packageJson.has("update_date_words"))
            {
                val updateDateWords = packageJson.getString("update_date_words")
                AppDatabase.getInstance(activity.self).setPackageUpdateDate(packageId, updateDateWords)
            }
            if (packageJson.has("is_full_package"))
            {
                val isFull = packageJson.getBoolean("is_full_package")
                // The boolean is stored as 1 for true and 0 for false.
                AppDatabase.getInstance(activity.self).setPackageFull(packageId, if(isFull)1 else 0)
            }
            val intent = Intent(activity.self, PackageActivity::class.java)
            intent.putExtra("packageId", packageId)
            activity.startActivity(intent)
            // Finishing after the start drops DownloadActivity from the back stack once
            // PackageActivity is launched.
            activity.finish()
        }
        catch (e:Exception)
        {
            activity.appendLog("a11")
            e.printStackTrace()
        }

    }

    override fun onError(message: String?)
    {
        activity.appendLog("a20 ... $message")
    }

}
