/*
 * Copies wordCurrentLevel from each row into the word's current_level. With several rows, the last
 * row wins.
 */
package app.review.pager

import academy.capsule.leitner.app.android.models.Word
import android.database.Cursor
import app.leitner.data.AppDatabase

internal class WordLevelBinder(private val word: Word) : AppDatabase.RowCallback {
    override fun onRow(cursor: Cursor) {
        word.current_level = cursor.getInt(cursor.getColumnIndex("wordCurrentLevel"))
    }

    override fun onDone() {}
}
