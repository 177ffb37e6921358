/*
 * Turns each words_progresses row into a JSON object with the keys word_id, current_level,
 * level_change_date and was_reviewed, and appends it to a caller-owned array. This is the reverse
 * of the mapping in AppDatabase.replaceWordProgresses.
 */
package app.leitner.data;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressJsonCollector implements AppDatabase.RowCallback {
    public final JSONArray rows;

    public ProgressJsonCollector(JSONArray rows) {
        this.rows = rows;
    }

    @Override
    public void onRow(Cursor row) {
        JSONObject object = new JSONObject();
        try {
            // wordId2 is stored as TEXT but is read back here as an int.
            object.put("word_id", row.getInt(row.getColumnIndex("wordId2")));
            object.put("current_level", row.getString(row.getColumnIndex("wordCurrentLevel")));
            object.put("level_change_date", row.getInt(row.getColumnIndex("wordLevelChangeDate")));
            object.put("was_reviewed", row.getInt(row.getColumnIndex("wordWasReviewed")));

            rows.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDone() {

    }
}
