/*
 * Lists lessons as rows that show review progress, lock state and a download button for each
 * lesson. LessonAdapter recycles row views and keeps a LessonViewHolder in each view's tag. bind
 * reads word counts from AppDatabase and promotion data from G.preferences, then wires the row's
 * clicks. A download tap sends a request whose reply LessonDownloadResponse handles; that reply
 * calls startDownload, and LessonDownloadCallback then drives the row's spinner and saves the
 * result. The Lesson object carries the downloading flag across these steps, so a row bound again
 * mid-download still shows the spinner.
 */
package app.adapters.listitems

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Lesson
import academy.capsule.leitner.app.android.views.activities.PromoteActivity
import academy.capsule.leitner.app.android.views.activities.WordsActivity
import academy.capsule.leitner.app.android.views.customs.MyProgressBar
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import com.dinuscxj.progressbar.CircleProgressBar
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LessonAdapter(activity: Activity,
                   lessons: ArrayList<Lesson>)
    : ArrayAdapter<Lesson>(activity, R.layout.adapter_lesson, lessons) {

    /**
     * Returns a recycled or new row and calls bind every time, because a recycled view may have
     * shown another lesson. A JSONException from reading the promoted packages is logged, and the
     * partly bound view is still returned.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: LessonViewHolder

        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_lesson, parent, false)
            viewHolder = LessonViewHolder(this, view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as LessonViewHolder
        }
        try {
            viewHolder.bind(position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Keeps the adapter to reach its context and items. One holder lives with each row view and is
     * rebound to whichever position that view shows.
     */
    internal class LessonViewHolder(val lessonAdapter: LessonAdapter,
                                    val itemView: View) {
        fun bind(position: Int) {
            val lesson = lessonAdapter.getItem(position)!!
            itemView.findViewById<TextView>(ResourceIds.txtTitle).text = lesson.name
            // querySize selects every word of the lesson, and queryProgress selects only those
            // joined to a progress row with wordWasReviewed = 1. The queryRows results serve as
            // the totals shown in txtProgress, e.g. "7 / 9".
            val querySize = "select * from words where wordLessonId = ${lesson.id}"
            val queryProgress =
                "select * from words" +
                    " INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2" +
                    " where wordWasReviewed = 1 AND wordLessonId = ${lesson.id}"

            val size = AppDatabase.getInstance(lessonAdapter.context).queryRows(querySize, null)
            val progress = AppDatabase.getInstance(lessonAdapter.context).queryRows(queryProgress, null)
            // Integer division, e.g. 7 reviewed of 9 gives 77. A lesson with no words (a locked
            // lesson of a package not bought) shows 0.
            val percent = if (size == 0) 0 else 100 * progress / size

            itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent).setProgress(percent, 100)
            itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent).updateProgressLayout()
            itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent).setThickness(5, null)
            itemView.findViewById<TextView>(ResourceIds.txtProgress).text = "$progress / $size"

            // Colour tier by percent: exactly 100 is green, 1 to 99 is orange (77 lands here) and
            // 0 is gray with no background. Each branch sets both views, so a recycled row keeps
            // no colour from its last lesson.
            if (percent == 100) {
                itemView.findViewById<LinearLayout>(ResourceIds.layoutProgress)
                    .setBackground(lessonAdapter.context.resources.getDrawable(R.drawable.shape_background_green2))
                itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent)
                    .setDrawables(R.drawable.shape_progress_proccess_green)
            } else if (percent > 0) {
                itemView.findViewById<LinearLayout>(ResourceIds.layoutProgress)
                    .setBackground(lessonAdapter.context.resources.getDrawable(R.drawable.shape_background_orange))
                itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent)
                    .setDrawables(R.drawable.shape_progress_proccess_remain)
            } else {
                itemView.findViewById<LinearLayout>(ResourceIds.layoutProgress).setBackground(null)
                itemView.findViewById<MyProgressBar>(ResourceIds.prgPercent)
                    .setDrawables(R.drawable.shape_progress_proccess_background_gray)
            }

            // A lesson is open when it is free or its package was promoted
            var isPromoted = false

            // Defaults to "[]", so with nothing stored no package counts as promoted. Each entry
            // must be an object with an int "package_id"; otherwise getJSONObject or getInt
            // throws, bind stops here and getView catches the exception.
            val promotedPackages = JSONArray(G.preferences
                .getString("promoted_packages_details", "[]"))
            for (i in 0 until promotedPackages.length()) {
                val promotedPackage = promotedPackages.getJSONObject(i)
                val p = promotedPackage.getInt("package_id")
                if (lesson.packageId == p) isPromoted = true
            }


            itemView.findViewById<ImageView>(ResourceIds.imgAvailable).visibility =
                if (lesson.isFree == 1 || isPromoted) View.GONE else View.VISIBLE
            // The listener is replaced on every bind. A locked lesson gets null, which drops any
            // listener a recycled view kept from an open lesson.
            itemView.findViewById<ImageView>(ResourceIds.imgDownload).setOnClickListener(
                if (lesson.isFree == 1 || isPromoted) View.OnClickListener {
                    // The button is swapped for the spinner and the Lesson is marked first, so the
                    // visibility lines below rebuild the same state if the row is bound again
                    // before a reply arrives.
                    itemView.findViewById<ImageView>(ResourceIds.imgDownload).visibility = View.GONE
                    itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).visibility = View.VISIBLE
                    lesson.setDownloading(true)
                    try {
                        // files_versions maps this lesson's id to its current files_version, e.g.
                        // id 12 with version "3" gives {"12":"3"}.
                        val params = JSONObject()
                        params.put(lesson.id.toString(), lesson.files_version)
                        val context = lessonAdapter.context
                        if (context is Activity) {
                            val request = ApiRequest.create(context, "https://api.example/download")
                            request.addParam("package_id", lesson.packageId)
                            request.addParam("files_versions", params.toString())
                            request.withAuthToken()
                            request.retryCount = -1
                            // The reply goes to LessonDownloadResponse, which reads the lesson's
                            // url and new version and then calls startDownload.
                            request.send(LessonDownloadResponse(this, lesson))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                else {
                    null
                }
            )
            // Both visibilities come from the Lesson's flag, not from the view, so a recycled row
            // shows the state of the lesson it now holds.
            itemView.findViewById<ImageView>(ResourceIds.imgDownload).visibility =
                if (lesson.isDownloading()) View.GONE else View.VISIBLE
            itemView.findViewById<CircleProgressBar>(ResourceIds.prgDownload).visibility =
                if (lesson.isDownloading()) View.VISIBLE else View.GONE

            // Open lessons launch WordsActivity with the action "lessonShow" and the package id,
            // lesson id and name as extras. Locked lessons open PromoteActivity with just the
            // package id.
            itemView.findViewById<LinearLayout>(ResourceIds.layoutMain).setOnClickListener {
                if (lesson.isFree == 1 || isPromoted) {
                    val intent = Intent(lessonAdapter.context, WordsActivity::class.java)
                    intent.putExtra("packageId", lesson.packageId)
                    intent.putExtra("lessonId", lesson.id)
                    intent.putExtra("lessonName", lesson.name)
                    intent.action = "lessonShow"
                    lessonAdapter.context.startActivity(intent)
                } else {
                    val intent = Intent(lessonAdapter.context, PromoteActivity::class.java)
                    intent.putExtra("packageId", lesson.packageId)
                    lessonAdapter.context.startActivity(intent)
                }
            }

            // A files_version above zero means the files were fetched. For example, "2" shows the
            // done icon, while "0" or null falls through to the active or inactive icon by lock
            // state.
            if (lesson.files_version != null && 0 < Integer.parseInt(lesson.files_version)) {
                itemView.findViewById<ImageView>(ResourceIds.imgDownload).setImageResource(R.drawable.ic_download_done)
            } else {
                itemView.findViewById<ImageView>(ResourceIds.imgDownload).setImageResource(
                    if (lesson.isFree == 1 || isPromoted) R.drawable.ic_download_active
                    else R.drawable.ic_download_deactive
                )
            }
        }

        companion object {
            /**
             * Fetches lesson.url, which LessonDownloadResponse sets just before calling this, into
             * lesson<id>.zip in the external cache dir (e.g. lesson12.zip). Progress and the
             * result go to a LessonDownloadCallback for the same row. Nothing starts when the
             * adapter's context is not an Activity.
             */
            fun startDownload(holder: LessonViewHolder,
                              lesson: Lesson) {
                val tempFile = File(holder.lessonAdapter.context.externalCacheDir, "lesson${lesson.id}.zip")
                val context = holder.lessonAdapter.context
                if (context is Activity) {
                    ApiRequest.create(context, lesson.url)
                        .download(LessonDownloadCallback(holder, lesson), tempFile)
                }
            }
        }
    }

}
