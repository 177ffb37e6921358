/*
 * Collects the wordId string of each row that AppDatabase.queryRows passes, in row order, into a
 * caller-owned list; onDone adds nothing.
 */
package app.leitner.data;

import android.database.Cursor;

import java.util.ArrayList;

public class WordIdCollector implements AppDatabase.RowCallback {

    public final ArrayList wordIds;

    public WordIdCollector(AppDatabase appDatabase, ArrayList wordIds) {
        this.wordIds = wordIds;
    }

    @Override
    public void onRow(Cursor row) {
        wordIds.add(row.getString(row.getColumnIndex("wordId")));
    }

    @Override
    public void onDone() {}
}
