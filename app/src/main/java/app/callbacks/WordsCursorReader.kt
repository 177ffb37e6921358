package app.callbacks

import academy.capsule.leitner.app.android.models.Word
import academy.capsule.leitner.app.android.views.activities.WordsActivity
import android.database.Cursor
import app.leitner.data.AppDatabase

/**
 * Turns each query row into a Word and appends it to WordsActivity.words. onDone then notifies the
 * activity's adapter once after all rows are read. The query must return every column named below.
 */
class WordsCursorReader internal constructor(private val activity: WordsActivity): AppDatabase.RowCallback
{
    override fun onRow(cursor: Cursor)
    {
        val word = Word()
        // getColumnIndex returns -1 for a name the query does not return, so each alias here must
        // match the query's column names.
        word.id = cursor.getString(cursor.getColumnIndex("wordId"))
        word.lesson_id = cursor.getString(cursor.getColumnIndex("wordLessonId"))
        word.word = cursor.getString(cursor.getColumnIndex("word"))
        word.image = cursor.getString(cursor.getColumnIndex("image"))
        word.audio_british = cursor.getString(cursor.getColumnIndex("audioBritish"))
        word.audio_american  = cursor.getString(cursor.getColumnIndex("audioAmerican"))
        word.answers  = cursor.getString(cursor.getColumnIndex("answers"))
        word.example  = cursor.getString(cursor.getColumnIndex("example"))
        word.example_audio_american  = cursor.getString(cursor.getColumnIndex("exampleAudioAmerican"))
        word.example_audio_british  = cursor.getString(cursor.getColumnIndex("exampleAudioBritish"))
        word.example_translate  = cursor.getString(cursor.getColumnIndex("exampleTranslate"))
        word.translate  = cursor.getString(cursor.getColumnIndex("translate"))
        // was_reviewed is the only field read as an int; every other field is read as a string.
        word.was_reviewed   = cursor.getInt(cursor.getColumnIndex("wordWasReviewed"))
        // Rows are appended in cursor order, after any words already in the list.
        activity.words.add(word)
    }

    // The adapter is asserted non-null, so it must be set on the activity before the query
    // finishes.
    override fun onDone() { activity.adapter!!.notifyDataSetChanged() }
}
