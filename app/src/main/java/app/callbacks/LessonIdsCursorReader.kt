/*
 * Collects lessonId values from query rows into a shared StringBuilder as a comma-separated list.
 * The StringBuilder is supplied by the caller.
 */
package app.callbacks

import android.database.Cursor
import app.leitner.data.AppDatabase

class LessonIdsCursorReader internal constructor(private val builder: StringBuilder) : AppDatabase.RowCallback
{
    override fun onRow(cursor: Cursor)
    {
        // Ids after the first one are separated by commas
        if (builder.length == 1)
        {
            // Only a builder holding exactly one character takes the id without a comma. Any other
            // length, empty included, gets a comma before the id.
            builder.append(cursor.getString(cursor.getColumnIndex("lessonId")))
        } else
        {
            builder.append(",").append(cursor.getString(cursor.getColumnIndex("lessonId")))
        }
    }

    override fun onDone() {}
}
