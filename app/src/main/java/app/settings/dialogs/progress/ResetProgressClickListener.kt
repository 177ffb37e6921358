/*
 * Carries out a confirmed progress reset for one package. It dismisses the dialog, shows an
 * overlay on the sheet's root view and sends an authenticated DELETE with package_id. When
 * onUpdated fires, it collects that package's word ids from the local words table into a
 * parenthesized list. It then zeroes their level, review flag and change date in words_progresses,
 * sets isSynced to 1, shows a toast and closes the sheet. onRemoved hides the overlay.
 */
package app.settings.dialogs.progress

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.app.Activity
import android.database.Cursor
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import app.ui.dialogs.AlertDialog
import app.ui.views.LoadingOverlay

internal class ResetProgressClickListener(
    private val fragment: RemoveDataSheet,
    private val dialog: AlertDialog,
    private val activity: Activity,
    private val packageId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()

        // Look up the sheet's root view through the fragment's view cache
        val rootViewModal = ResourceIds.rootViewModal
        // On a cache miss the root is found by id on the sheet's view and cached; without a view,
        // rootView stays null.
        if (fragment.viewCache == null) {
            fragment.viewCache = HashMap()
        }
        var rootView: View? = fragment.viewCache!![rootViewModal]
        if (rootView == null) {
            val fragmentView = fragment.view
            if (fragmentView != null) {
                val found = fragmentView.findViewById<View>(rootViewModal)
                fragment.viewCache!![rootViewModal] = found
                rootView = found
            }
        }
        // The root is cast to CoordinatorLayout; a null root is passed through as null.
        val overlay = LoadingOverlay.show(rootView as CoordinatorLayout?)

        val request = ApiRequest.create(activity, "https://api.example/progress").apply {
            method = ApiRequest.DELETE
            addParam("package_id", packageId)
            withAuthToken()
        }

        request.send(object : ApiRequest.ItemListener {
            override fun onUpdated(response: String, id: Int) {
                val lessonIds = LeitnerActivity.buildLessonIdList(activity, packageId)
                // sb starts as "(" so a length of 1 means no id has been added yet; ids 5 and 9
                // give (5,9).
                val sb = StringBuilder("(")
                val query = "select * from words where wordLessonId in $lessonIds"

                AppDatabase.getInstance(activity).queryRows(query, object : AppDatabase.RowCallback {
                    override fun onRow(c: Cursor) {
                        if (sb.length == 1) {
                            sb.append(c.getString(c.getColumnIndex("wordId")))
                        } else {
                            sb.append(",").append(c.getString(c.getColumnIndex("wordId")))
                        }
                    }

                    override fun onDone() {
                        sb.append(")")
                        // Every matching word goes back to level 0 with a change date of 0; when
                        // no words match, the list is just ().
                        val resetQuery = "UPDATE words_progresses SET wordWasReviewed=0 " +
                                ",wordLevelChangeDate=0 " +
                                ",wordCurrentLevel=0,isSynced=1  WHERE  wordId2 IN " + sb.toString()

                        AppDatabase.getInstance(activity).execute(resetQuery)
                        activity?.let {
                            Toast.makeText(it, R.string.progress_removed, Toast.LENGTH_SHORT).show()
                        }

                        dialog.dismiss()
                        // Closes the sheet only after the local update has run.
                        fragment.dismiss()
                    }
                })
            }

            override fun onRemoved(response: String, id: Int) {
                overlay?.hide()
            }

            override fun onAdded(response: String, id: Int) {}
        })
    }
}
