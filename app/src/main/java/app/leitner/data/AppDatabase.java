/*
 * Keeps the app's local SQLite store of packages, lessons, words, videos and per-word review
 * progress, shared through one lazily built instance. Reads go through queryRows, which walks a
 * cursor and hands each row to a RowCallback. The id-list helpers use it to build parenthesised
 * lists that feed the next query, such as a package's lesson ids feeding getWordIdsInLessons.
 * Writes run raw SQL, or for progress replace the whole table from a server JSON array. Schema
 * changes drop and recreate every table, and onOpen adds isSynced to older progress tables.
 */
package app.leitner.data;

import academy.capsule.leitner.app.android.G;
import academy.capsule.leitner.app.android.models.Package;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDatabase extends SQLiteOpenHelper {

	public static AppDatabase instance;

	/**
	 * Gets each row of a queryRows result with the cursor positioned on it, then onDone once the
	 * cursor is closed, so the cursor must not be kept past onRow.
	 */
	public interface RowCallback {
		void onRow(Cursor row);

		void onDone();
	}

	public AppDatabase(Context context) {
		// The file is named "Main" at schema version 8, and opening a file stored at an older
		// version runs onUpgrade.
		super(context, "Main", null, 8);
	}

	public static synchronized AppDatabase getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the shared instance does not hold the caller's
			// activity, and the method lock means racing threads build only one instance.
			instance = new AppDatabase(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * Builds a parenthesised, comma-separated list of the word ids in the given lessons for an SQL
	 * IN clause. lessonIds must already be in that form, as getLessonIdsInPackage returns it.
	 * Words with ids 4, 9 and 12 give "(4,9,12)", and no matching words give "()".
	 */
	public final StringBuilder getWordIdsInLessons(final String lessonIds) {
		final StringBuilder ids = new StringBuilder("(");
		queryRows("select * from words where wordLessonId in " + lessonIds, new RowCallback() {
			@Override
			public void onDone() {
			}

			@Override
			public void onRow(Cursor row) {
				// Length 1 means only the opening bracket is there, so the first id gets no
				// leading comma.
				if (ids.length() == 1) {
					ids.append(row.getString(row.getColumnIndex("wordId")));
				} else {
					ids.append(",").append(row.getString(row.getColumnIndex("wordId")));
				}
			}
		});
		return ids.append(")");
	}

    public void replaceWordProgresses(JSONArray results) {
	    // Every existing progress row is removed before any insert, in the same transaction, so
	    // the rows stay unless the new ones are committed.
	    getWritableDatabase().beginTransaction();
	    getWritableDatabase().execSQL("DELETE FROM  words_progresses");

        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement stmt = db.compileStatement("INSERT INTO 'words_progresses' ('wordId2','wordCurrentLevel','wordLevelChangeDate','wordWasReviewed') VALUES (?,?,?,?);");
        for (int i = 0; i < results.length(); i++) {
            try {
                // An entry lacking word_id, current_level, level_change_date or was_reviewed
                // throws here and is logged and skipped, while the other entries are still
                // inserted and committed.
                JSONObject word = results.getJSONObject(i);
                stmt.clearBindings();
                stmt.bindString(1, word.getString("word_id"));
                stmt.bindString(2, word.getString("current_level"));
                stmt.bindLong(3, word.getInt("level_change_date"));
                stmt.bindString(4, word.getString("was_reviewed"));
                stmt.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        stmt.close();
    }

	/**
	 * Stores whether a package is full as text, first adding the packageIsFull column to tables
	 * that lack it. A failure in that check is only logged.
	 */
	public void setPackageFull(int packageId, int isFull) {
        try {
            SQLiteDatabase db =  this.getWritableDatabase();
            Cursor cursor1 = db.rawQuery("SELECT * FROM packagesUpdate", null);
            if (cursor1.getColumnIndex("packageIsFull") == -1) {
                db.execSQL("ALTER TABLE packagesUpdate ADD COLUMN packageIsFull TEXT");
            }
            cursor1.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // queryRows with no callback works as a row count here, choosing update when the package
        // has a row and insert when it has none.
        if (queryRows("select * from packagesUpdate where packageId = " + packageId,null)>0) {
			execute("update packagesUpdate set packageIsFull = '"+isFull+"' where packageId = '"+packageId+"'");
		}else {
			execute("insert into packagesUpdate (packageId,packageIsFull)  values ('"+packageId+"','"+isFull+"')");
		}
	}

	/**
	 * Binds the date as an argument and resets packageIgnoreUpdate to '0', updating the package's
	 * row or inserting one.
	 */
	public void setPackageUpdateDate(int packageId , String dateTime) {
		if (queryRows("select * from packagesUpdate where packageId = " + packageId,null)>0) {
			getWritableDatabase().execSQL("update packagesUpdate set packageUpdateDate = ? , packageIgnoreUpdate = '0' where packageId = '"+packageId+"'", new Object[]{dateTime});
		}else {
			getWritableDatabase().execSQL("insert into packagesUpdate (packageId,packageUpdateDate,packageIgnoreUpdate)  values ('"+packageId+"',?,'0')", new Object[]{dateTime});
		}
	}

    /**
     * Deletes every row of the named table inside one transaction, with the table name used as
     * given.
     */
    public void clearTable(String table) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(table, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

	public void execute(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
		// Set here because onConfigure runs before onCreate, onUpgrade and onOpen.
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
        // Runs after onCreate / onUpgrade, so the table is there.
        try {
            // The query is used only to read the table's column names; no rows are read.
            Cursor cursor = db.rawQuery("SELECT * FROM words_progresses", null);
            if (cursor.getColumnIndex("isSynced") == -1) {
                db.execSQL("ALTER TABLE words_progresses ADD COLUMN isSynced INTEGER DEFAULT 0");
            }
            cursor.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // Every table has an autoincrement id, server ids are kept as TEXT, and words_progresses
        // gets isSynced here already.
        db.execSQL("CREATE  TABLE 'packages' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'packageId' TEXT, 'packageName' TEXT, 'packageNameFa' TEXT, 'packagePrice' TEXT, 'parentId' TEXT, 'packagesBackground' TEXT, 'packagesImage' TEXT)");
        db.execSQL("CREATE  TABLE 'packagesUpdate' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'packageId' TEXT, 'packageIgnoreUpdate' TEXT, 'packageIsFull' TEXT, 'packageUpdateDate' TEXT)");
        db.execSQL("CREATE  TABLE 'videos' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'videoId' TEXT, 'videoLink' TEXT, 'wordId' TEXT, 'videoDialog' TEXT, 'videoDialogTranslate' TEXT, 'videoThumbnail' TEXT)");
        db.execSQL("CREATE  TABLE 'lessons' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'lessonId' TEXT, 'lessonName' TEXT, 'lessonFilesVersion' TEXT, 'lessonFilesDate' TEXT, 'lessonIsFree' TEXT, 'packageId' TEXT, 'lessonOrder' DOUBLE, 'lessonPercent' TEXT)");
        db.execSQL("CREATE  TABLE 'words' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'wordId' TEXT, 'word' TEXT, 'translate' TEXT, 'audioAmerican' TEXT, 'audioBritish' TEXT, 'image' TEXT, 'example' TEXT, 'exampleTranslate' TEXT, 'exampleAudioAmerican' TEXT, 'exampleAudioBritish' TEXT, 'answers' TEXT, 'wordLessonId' TEXT)");
        db.execSQL("CREATE  TABLE 'words_progresses' ( 'id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , 'wordId2' TEXT, 'wordCurrentLevel' INTEGER, 'wordLevelChangeDate' INTEGER, 'wordWasReviewed' INTEGER, 'isSynced' INTEGER)");
	}

	// Any version change drops all tables and flags the progress to be fetched again
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS words");
            db.execSQL("DROP TABLE IF EXISTS words_progresses");
            db.execSQL("DROP TABLE IF EXISTS lessons");
            db.execSQL("DROP TABLE IF EXISTS packages");
            db.execSQL("DROP TABLE IF EXISTS packagesUpdate");
            db.execSQL("DROP TABLE IF EXISTS videos");

			G.preferences.edit().putBoolean("needGetProgress", true).apply();

			onCreate(db);
		}
	}

	// Hands every row to the callback (if any) and returns the number of rows
	public int queryRows(
      String query,
      RowCallback rowCallback
    ) {
		// The count is taken before the walk, so it is still returned if a callback throws part
		// way. Such an exception is only logged, and the cursor is still closed and onDone still
		// called.
		Cursor rows = getReadableDatabase().rawQuery(query, null);
		int count = rows.getCount();
		try {
			if (rows.moveToFirst()) {
				do {
					if (rowCallback != null) {
						rowCallback.onRow(rows);
					}
				} while (rows.moveToNext());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (!rows.isClosed()) {
				rows.close();
			}
			if (rowCallback != null) {
				rowCallback.onDone();
			}
		}

		return count;
	}

	/**
	 * Builds a package's lesson ids in the form getWordIdsInLessons takes, for example "(3,7)" for
	 * lessons 3 and 7, or "()" when the package has none.
	 */
	public final StringBuilder getLessonIdsInPackage(int packageId) {
		final StringBuilder ids = new StringBuilder("(");
		queryRows("select * from lessons where packageId = " + packageId, new RowCallback() {
			@Override
			public void onDone() {
			}

			@Override
			public void onRow(Cursor row) {
				if (ids.length() == 1) {
					ids.append(row.getString(row.getColumnIndex("lessonId")));
				} else {
					ids.append(",").append(row.getString(row.getColumnIndex("lessonId")));
				}
			}
		});
		return ids.append(")");
	}

	/**
	 * Returns the stored update date and ignore flag, or "0000-00-00 00:00:00" and 0 when the
	 * package has no row. If several rows match, the last one read wins, and an empty stored date
	 * falls back to the default.
	 */
	public Package getPackageUpdateInfo(int packageId) {
		String query = "select * from packagesUpdate where packageId = " + packageId;
		final Package packageUpdateInfo = new Package();
		packageUpdateInfo.setUpdateDate("0000-00-00 00:00:00");
		packageUpdateInfo.setIgnoreStatus(0);
		queryRows(query, new RowCallback() {
			@Override
			public void onRow(Cursor row) {
				String packageUpdateDate = row.getString(row.getColumnIndex("packageUpdateDate"));
				int packageIgnoreStatus = row.getInt(row.getColumnIndex("packageIgnoreUpdate"));
				if (packageUpdateDate.equals("")) {
					packageUpdateDate = "0000-00-00 00:00:00";
				}
				packageUpdateInfo.setUpdateDate(packageUpdateDate);
				packageUpdateInfo.setIgnoreStatus(packageIgnoreStatus);
			}

			@Override
			public void onDone() {
			}
		});

		return packageUpdateInfo;
	}
}
