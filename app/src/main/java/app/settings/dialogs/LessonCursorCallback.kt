/*
 * Row callback that fills the home fragment's breadcrumb, last-word text and continue button from
 * a lesson row. The breadcrumb is set to package name and lesson name, and the button opens
 * LeitnerActivity with action leitner for that row's package.
 */
package app.settings.dialogs

import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.content.Intent
import android.database.Cursor
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds

internal class LessonCursorCallback(
    private val fragment: HomeFragment
) : AppDatabase.RowCallback {

    override fun onRow(c: Cursor) {
        val word = c.getString(c.getColumnIndex("word"))
        val packageName = c.getString(c.getColumnIndex("packageName"))
        val lessonName = c.getString(c.getColumnIndex("lessonName"))
        val packageId = c.getString(c.getColumnIndex("packageId"))

        // Every lookup goes through fragment.view, so nothing changes when the view is gone, and a
        // later row overwrites an earlier one.
        fragment.view?.findViewById<TextView>(ResourceIds.tvBreadcrumb)?.text = "$packageName / $lessonName / "
        fragment.view?.findViewById<TextView>(ResourceIds.tvLastWord)?.text = word

        fragment.view?.findViewById<Button>(ResourceIds.btnContinue)?.setOnClickListener {
            val intent = Intent(fragment.activity, LeitnerActivity::class.java).apply {
                action = "leitner"
                // The id is read as a string and parsed only on click; toInt throws if it is not
                // an integer.
                putExtra("packageId", packageId.toInt())
            }
            fragment.startActivity(intent)
        }
    }

    override fun onDone() {}
}
