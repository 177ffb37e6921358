/*
 * Maps each cursor row onto a new Word and appends it to the activity's words list; onDone is
 * empty, so any refresh after loading has to happen elsewhere.
 */
package app.callbacks

import academy.capsule.leitner.app.android.models.Word
import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import android.database.Cursor
import app.leitner.data.AppDatabase

class WordCursorMapper(val activity: LeitnerActivity) : AppDatabase.RowCallback {
    override fun onDone() {
    }

    override fun onRow(cursor: Cursor) {
        val w = Word()
        // All twelve columns, the ids included, are read as strings. If the query lacks a column,
        // getColumnIndex returns -1 and reading that index throws.
        w.id = cursor.getString(cursor.getColumnIndex("wordId"))
        w.lesson_id = cursor.getString(cursor.getColumnIndex("wordLessonId"))
        w.word = cursor.getString(cursor.getColumnIndex("word"))
        w.image = cursor.getString(cursor.getColumnIndex("image"))
        w.audio_british = cursor.getString(cursor.getColumnIndex("audioBritish"))
        w.audio_american = cursor.getString(cursor.getColumnIndex("audioAmerican"))
        w.answers = cursor.getString(cursor.getColumnIndex("answers"))
        w.example = cursor.getString(cursor.getColumnIndex("example"))
        w.example_audio_american = cursor.getString(cursor.getColumnIndex("exampleAudioAmerican"))
        w.example_audio_british = cursor.getString(cursor.getColumnIndex("exampleAudioBritish"))
        w.example_translate = cursor.getString(cursor.getColumnIndex("exampleTranslate"))
        w.translate = cursor.getString(cursor.getColumnIndex("translate"))
        // The list is only ever appended to, so running the same query twice leaves every word in
        // it twice.
        activity.words.add(w)
    }
}
