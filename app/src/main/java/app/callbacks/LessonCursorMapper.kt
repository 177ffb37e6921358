/*
 * Turns each cursor row into a Lesson and appends it to the activity's lessons list, then
 * refreshes the lesson adapter once onDone is called.
 */
package app.callbacks

import academy.capsule.leitner.app.android.models.Lesson
import academy.capsule.leitner.app.android.views.activities.LessonsActivity
import android.database.Cursor
import app.leitner.data.AppDatabase

class LessonCursorMapper(val activity: LessonsActivity) : AppDatabase.RowCallback {
    override fun onDone() {
        // The !! throws if lessonAdapter is still null, so the adapter must be set before onDone
        // runs.
        activity.lessonAdapter!!.notifyDataSetChanged()
    }

    override fun onRow(cursor: Cursor) {
        val l = Lesson()
        // If the query lacks a column, getColumnIndex returns -1 and the read throws.
        l.id = cursor.getInt(cursor.getColumnIndex("lessonId"))
        l.name = cursor.getString(cursor.getColumnIndex("lessonName"))
        l.percent = cursor.getInt(cursor.getColumnIndex("lessonPercent"))
        l.isFree = cursor.getInt(cursor.getColumnIndex("lessonIsFree"))
        l.packageId = cursor.getInt(cursor.getColumnIndex("packageId"))
        l.files_version = cursor.getString(cursor.getColumnIndex("lessonFilesVersion"))
        activity.lessons.add(l)
    }
}
