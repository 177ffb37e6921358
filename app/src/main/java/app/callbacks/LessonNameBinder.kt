/*
 * Writes the lesson name from a cursor row into the activity's lesson TextView.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.database.Cursor
import android.widget.TextView
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds

class LessonNameBinder(val activity: LeitnerActivity) : AppDatabase.RowCallback {
    override fun onDone() {
    }

    override fun onRow(cursor: Cursor) {
        // Every row overwrites the text, so after three rows only the third row's name stays
        // shown.
        val tv = activity.findViewById<TextView>(ResourceIds.tvLesson)
        tv.text = cursor.getString(cursor.getColumnIndex("lessonName"))
    }
}
