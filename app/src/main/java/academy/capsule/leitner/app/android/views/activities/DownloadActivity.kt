/*
 * Drives the download and storage of one word package. onCreate works out the package id from the
 * launching intent and checks whether the package is promoted and already fully stored, which
 * decides whether its update date is reset. It then either asks the server for updates or hands
 * off to PackageActivity. The static helpers take the activity as a parameter: startWordsDownload
 * fetches the archive, and saveLessons, saveVideos and saveWords each parse one JSON file and
 * replace that package's rows in the local database. Every step leaves a short code through
 * appendLog, so the layout must be set before any of them run.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Lesson
import academy.capsule.leitner.app.android.models.Video
import academy.capsule.leitner.app.android.models.Word

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide

import app.callbacks.BaseActivity
import app.callbacks.DownloadShowingTextTask
import app.callbacks.DownloadStoringTextAltTask
import app.callbacks.DownloadStoringTextTask
import app.callbacks.PackageDownloadListener
import app.callbacks.UpdateCheckResponseCallback
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.PackageCursorBinder
import app.leitner.data.ResourceIds
import app.leitner.data.WordIdCollector
import app.ui.views.ToolbarIconButton

import java.io.File
import java.io.FileInputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Its only state is logText, which onCreate and the static helpers both extend through appendLog.
 */
class DownloadActivity : BaseActivity() {


    /**
     * Accumulates every code passed to appendLog, each followed by " , ", for the life of this
     * activity instance.
     */
    var logText = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)

        //get package id sent from previous activity//
        //and check if package is promoted//
        //and then load package update info//
        //and continue download process//
        var packageId = getIntent().getIntExtra("packageId", -1)
        // The int extra packageId is used first. Only when it is absent (-1) is a string extra id
        // parsed, and failing that, the id query parameter of the intent's data URI. A non-numeric
        // string, or a URI without id, throws here through !! and toInt.
        if (packageId == -1 && getIntent().hasExtra("id"))
            packageId = getIntent().getStringExtra("id")!!.toInt()
        else if (packageId == -1 && getIntent().getData() != null) {
            val idString = getIntent()?.getData()?.getQueryParameter("id")
            packageId = idString!!.toInt()
        }

        // Every server and database step below sits inside this guard. The toolbar and package
        // detail setup after it run in either branch, including after finish() in the else branch.
        if (packageId != -10) {

            appendLog("a0")
            // Stays false unless the id matches a package_id in the stored promoted list; a
            // missing preference parses as an empty array.
            var promoted = false
            try {
                appendLog("a15")
                val preferences = G.getPreferences()
                val promotedPackagesDetailsString = preferences.getString("promoted_packages_details", "[]") as String
                val packageDetails = JSONArray(promotedPackagesDetailsString)
                val didsJSONArray = packageDetails
                val size = didsJSONArray.length()
                val dids = arrayOfNulls<Int>(size)
                // Walks the array of objects and stops at the first package_id equal to the id, so
                // dids is filled only up to that match.
                for (i in 0 until size) {
                    val did = didsJSONArray.getJSONObject(i)
                    dids[i] = did.getInt("package_id")
                    if (packageId == dids[i]) {
                        promoted = true
                        break
                    }
                }
                if (promoted == false)
                    appendLog("a17")
            } catch (exp: JSONException) {
                appendLog("a16")
                exp.printStackTrace()
            }
            val db = AppDatabase.getInstance(this)

            //add the packageIsFull column to tables created without it//
            try {
                // Runs before the isFull query, which filters on packageIsFull and would fail on a
                // table that lacks that column. getColumnIndex returns -1 on a SELECT * cursor
                // when the column is missing. Any error here is printed and ignored.
                val sqLiteDatabase = db.writableDatabase
                val cursor = sqLiteDatabase.rawQuery("SELECT * FROM packagesUpdate", null)
                val columnIndex = cursor.getColumnIndex("packageIsFull")
                if (columnIndex == -1)
                    sqLiteDatabase.execSQL("ALTER TABLE packagesUpdate ADD COLUMN packageIsFull TEXT")
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }


            //Checks if the package has been once downloaded completely
            val isFull = db.queryRows("select * from packagesUpdate where packageId = $packageId and packageIsFull = '1'", null) > 0

            // A package counts as fully downloaded only when a packagesUpdate row for it has
            // packageIsFull '1'; queryRows is compared here as a count of matching rows. For
            // example, if the package is promoted and no such row exists, the stored update date
            // is overwritten before it is read back below.
            if (promoted && !isFull) {
                //reset the update date of a promoted package not yet fully downloaded
                appendLog("a1")
                AppDatabase.getInstance(this).setPackageUpdateDate(packageId, "0000-00-00 00:00:00")

            }

            //get package update info from local database
            val updateInfo = AppDatabase.getInstance(this).getPackageUpdateInfo(packageId)

            // updateInfo is read after any reset, so a promoted, incomplete package sends the
            // reset value as update_date_words. An ignore status of 0 lets the update check go
            // ahead; any other value skips the network and opens the package screen.
            if (updateInfo.getIgnoreStatus() == 0) {
                //if package is not ignored//continue package update process//
                appendLog("a2")
                val request = ApiRequest.create(this, "https://api.example/word")
                request.withAuthToken()
                request.addParam("package_id", packageId)
                request.addParam("update_date_words", updateInfo.getUpdateDate())
                // The activity and id go to UpdateCheckResponseCallback, which handles the reply
                // to this request.
                request.send(UpdateCheckResponseCallback(this, packageId))
            } else {
                appendLog("a8")
                val packageActivityIntent = Intent(self, PackageActivity::class.java)
                packageActivityIntent.putExtra("packageId", packageId)
                startActivity(packageActivityIntent)
                // finish() removes this screen from the back stack, so leaving PackageActivity
                // does not return here.
                finish()
            }
        }

        //Toolbar
        ToolbarIconButton.create(this, findViewById<Toolbar>(ResourceIds.toolbar), R.drawable.ic_back, Gravity.RIGHT, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The logo button gets no click listener and is resized to wrap its image.
        val img = ToolbarIconButton.create(this, findViewById<Toolbar>(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
        img.setLayoutParams(Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT))

        //read information of package from local database
        //and then show it to user on the screen
        if (G.getPreferences().getString("appImageDownload", "") != "")
            // The promotional image loads only when the preference holds a value; the default is
            // blank, so a missing preference shows nothing.
            Glide.with(this).load(G.getPreferences().getString("appImageDownload", "")).into(findViewById<ImageView>(ResourceIds.imgAdv))

        val packageDetailHolder = findViewById<LinearLayout>(ResourceIds.layoutPackageData)
        val query = "select * from packages where packageId=$packageId"
        // PackageCursorBinder fills packageDetailHolder from the packages rows that match the id.
        val binder = PackageCursorBinder(this, packageDetailHolder, false)
        AppDatabase.getInstance(this).queryRows(query, binder)
    }

    /**
     * Must run on the UI thread after setContentView, because it looks up tvLog and replaces its
     * whole text with the full trail, for example "a0 , a15 , a2 , ".
     */
    fun appendLog(code: String) {
        logText += "$code , "
        val tvLog = findViewById<TextView>(ResourceIds.tvLog)
        tvLog.setText(logText)
    }

    companion object { //download package file

        @JvmStatic
        fun startWordsDownload(activity: DownloadActivity, downloadUrl: String, packageId: Int, packageDate: JSONObject) {
            // Switches the status text on the UI thread first, then makes the percent view
            // visible.
            activity.runOnUiThread(DownloadShowingTextTask(activity))
            val tvPercent = activity.findViewById<TextView>(ResourceIds.tvPercent)
            tvPercent.setVisibility(View.VISIBLE)


            // The archive is always saved under the same name in the external cache directory, so
            // each download overwrites the previous one.
            val dest = File(activity.getExternalCacheDir(), "words.zip")
            activity.appendLog("a9")

            // The listener receives the activity, id and packageDate along with the destination
            // file.
            ApiRequest.create(activity.self, downloadUrl).download(PackageDownloadListener(activity,packageId, packageDate), dest)

        }

        /**
         * Replaces all lessons of the package with those in the JSON array file at path. Parsing
         * finishes before anything is deleted, so a malformed file throws and leaves the stored
         * lessons untouched. New lessons start with files version "0", an empty files date and 0
         * percent.
         */
        @JvmStatic
        fun saveLessons(activity: DownloadActivity, path: String, packageId: Int) {
            activity.appendLog("a14")

            var lessons = ArrayList<Lesson>()
            val file = File(path)
            val input = FileInputStream(file)
            val lessonJson = AppUtils.readStream(input)
            val lessonJsonArray = JSONArray(lessonJson)
            for (l in 0 until lessonJsonArray.length()) {
                val row = lessonJsonArray.getJSONObject(l)
                val model = Lesson()
                model.id = row.getInt("id")
                model.name = row.getString("name")
                model.files_version = "0"
                model.files_date = ""
                model.percent = 0
                model.isFree = row.getInt("is_free")
                model.packageId = row.getInt("package_id")
                model.order = row.getInt("orders")
                lessons.add(model)
            }


            val db = AppDatabase.getInstance(activity.self)
            var sqLiteDatabase = db.writableDatabase
            sqLiteDatabase.beginTransaction()
            // The delete commits in its own transaction, separately from the inserts that follow.
            val sql = "delete from lessons where packageId = $packageId"
            sqLiteDatabase.execSQL(sql)
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()

            sqLiteDatabase = db.getWritableDatabase()
            // INSERT OR REPLACE overwrites a row that clashes on a unique key rather than failing.
            // One compiled statement is cleared and rebound for every lesson inside a single
            // transaction.
            val insertSt = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO 'lessons' ('lessonId','lessonName','lessonFilesVersion','lessonFilesDate','lessonIsFree','packageId','lessonOrder','lessonPercent') VALUES (?,?,?,?,?,?,?,?);")
            sqLiteDatabase.beginTransaction()
            for (lesson in lessons) {
                insertSt.clearBindings()
                insertSt.bindString(1, lesson.id.toString() + "")
                insertSt.bindString(2, lesson.name)
                insertSt.bindString(3, lesson.files_version)
                insertSt.bindString(4, lesson.files_date)
                insertSt.bindString(5, lesson.isFree.toString())
                insertSt.bindString(6, lesson.packageId.toString())
                // lessonOrder is bound as a number, while every other column is bound as text.
                insertSt.bindDouble(7, lesson.order.toDouble())
                insertSt.bindString(8, lesson.percent.toString())
                insertSt.execute()
            }
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()
        }

        /**
         * Replaces the videos tied to the package's words with those in the JSON file at path, and
         * switches the status text on the UI thread while parsing.
         */
        @JvmStatic
        fun saveVideos(activity: DownloadActivity, path: String, packageId: Int) {
            activity.appendLog("a12")
            val file = File(path)
            val input = FileInputStream(file)
            val videoJson = AppUtils.readStream(input)
            val videoJsonArray = JSONArray(videoJson)
            activity.runOnUiThread(DownloadStoringTextTask(activity))
            var videos = ArrayList<Video>()
            for (v in 0 until videoJsonArray.length()) {
                // Integer percent of rows parsed so far. With 8 videos, row 3 shows 3*100/8 = 37,
                // and the last row shows 87, so the display never reaches 100.
                val percent = v * 100 / videoJsonArray.length()
                val tvPercent = activity.findViewById<TextView>(ResourceIds.tvPercent)
                tvPercent.setVisibility(View.VISIBLE)
                tvPercent.setText(activity.getString(R.string.percent2, percent))

                val row = videoJsonArray.getJSONObject(v)
                val model = Video()
                model.setId(row.getInt("id"))
                model.setLink(row.getString("link"))
                model.setThumbnail(row.getString("thumbnail"))
                model.setWordId(row.getInt("word_id"))
                model.setDialog(row.getString("dialog"))
                model.setDialogTranslate(row.getString("dialog_translate"))
                videos.add(model)
            }
            val db = AppDatabase.getInstance(activity.self)
            val db2 = db.writableDatabase
            var sqLiteDatabase = db.writableDatabase
            sqLiteDatabase.beginTransaction()
            try {
                // Videos are reached through their words: the package's lesson ids are turned into
                // word ids, so the delete covers only videos whose wordId belongs to words
                // currently stored for those lessons.
                val sql = "delete from videos where wordId in " + db.getWordIdsInLessons(db.getLessonIdsInPackage(packageId).toString())
                sqLiteDatabase.execSQL(sql)
                sqLiteDatabase.setTransactionSuccessful()

            } catch (e: Exception) {
                // If the delete fails, the error is printed and the transaction ends without being
                // marked successful, so nothing is removed; the inserts below still run.
                e.printStackTrace()
            } finally {
                sqLiteDatabase.endTransaction()
            }


            // db2 is the writable database obtained earlier, and the inserts run in a second
            // transaction.
            sqLiteDatabase = db2
            val insertSt = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO 'videos' ('videoId','videoLink','wordId','videoDialog','videoDialogTranslate','videoThumbnail') VALUES (?,?,?,?,?,?);")
            sqLiteDatabase.beginTransaction()
            for (video in videos) {
                insertSt.clearBindings()
                insertSt.bindString(1, video.getId().toString() + "")
                insertSt.bindString(2, video.getLink())
                insertSt.bindString(3, video.getWordId().toString())
                insertSt.bindString(4, video.getDialog())
                insertSt.bindString(5, video.getDialogTranslate())
                insertSt.bindString(6, video.getThumbnail())
                insertSt.execute()
            }
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()
        }

        /**
         * Replaces the package's words with those in the JSON file at path and keeps word progress
         * in step. Words that stay keep their progress rows, new words get a fresh progress row,
         * and progress of words that left the package is deleted. Only id, word and lesson_id are
         * required; every other field is stored as empty text when absent.
         */
        @JvmStatic
        fun saveWords(activity: DownloadActivity, path: String, packageId: Int) {
            activity.appendLog("a13")
            val file = File(path)
            val input = FileInputStream(file)
            val wordJson = AppUtils.readStream(input)
            val wordJsonArray = JSONArray(wordJson)

            activity.runOnUiThread(DownloadStoringTextAltTask(activity))

            val tvPercent = activity.findViewById<TextView>(ResourceIds.tvPercent)
            tvPercent.setVisibility(View.VISIBLE)

            val words = ArrayList<Word>()
            val wordIds = ArrayList<String>()

            for (w in 0 until wordJsonArray.length()) {
                // Uses the same integer progress as saveVideos and writes it to tvPercent for
                // every row.
                val percent = w * 100 / wordJsonArray.length()
                val tvPercent = activity.findViewById<TextView>(ResourceIds.tvPercent)
                tvPercent.setText(activity.getString(R.string.percent2, percent))

                val row = wordJsonArray.getJSONObject(w)
                val model = Word()
                model.id = row.getString("id")
                model.word = row.getString("word")
                model.lesson_id = (row.getString("lesson_id"))
                model.translate = (if (row.has("translate")) row.getString("translate") else "")
                model.audio_american = (if (row.has("audio_american")) row.getString("audio_american") else "")
                model.answers = (if (row.has("answers")) row.getString("answers") else "")
                model.audio_british = (if (row.has("audio_british")) row.getString("audio_british") else "")
                model.image = (if (row.has("image")) row.getString("image") else "")
                model.example = (if (row.has("example")) row.getString("example") else "")
                model.example_translate = (if (row.has("example_translate")) row.getString("example_translate") else "")
                model.example_audio_american = (if (row.has("example_audio_american")) row.getString("example_audio_american") else "")
                model.example_audio_british = (if (row.has("example_audio_british")) row.getString("example_audio_british") else "")

                words.add(model)
            }


            val db = AppDatabase.getInstance(activity.self)
            val db2 = db.writableDatabase

            val oldWordIds = ArrayList<String>()
            val lessonIds = db.getLessonIdsInPackage(packageId).toString()
            // Must run before the delete below. Once the package's words are gone the join finds
            // nothing, and oldWordIds would stay empty. WordIdCollector adds the word id of each
            // matched row to oldWordIds.
            val query = "select * from words_progresses INNER JOIN words ON words.wordId=words_progresses.wordId2 where wordLessonId in " + lessonIds
            db.queryRows(query, WordIdCollector(db, oldWordIds))


            var sqLiteDatabase = db.writableDatabase
            sqLiteDatabase.beginTransaction()
            // Removes every stored word whose lesson belongs to the package; their progress rows
            // are handled by the comparison further down.
            val sql = "delete from words where wordLessonId in " + db.getLessonIdsInPackage(packageId)
            sqLiteDatabase.execSQL(sql)
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()

            sqLiteDatabase = db2
            val insertSt = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO 'words' ('wordId','word','translate','audioAmerican','audioBritish','image','example','exampleTranslate','exampleAudioAmerican','exampleAudioBritish','answers','wordLessonId') VALUES (?,?,?,?,?,?,?,?,?,?,?,?);")
            sqLiteDatabase.beginTransaction()
            for (word in words) {
                insertSt.clearBindings()
                insertSt.bindString(1, word.id)
                insertSt.bindString(2, word.word)
                insertSt.bindString(3, word.translate)
                insertSt.bindString(4, word.audio_american)
                insertSt.bindString(5, word.audio_british)
                insertSt.bindString(6, word.image)
                insertSt.bindString(7, word.example)
                insertSt.bindString(8, word.example_translate)
                insertSt.bindString(9, word.example_audio_american)
                insertSt.bindString(10, word.example_audio_british)
                insertSt.bindString(11, word.answers)
                insertSt.bindString(12, word.lesson_id)
                insertSt.execute()

                // Records each inserted id so the new set can be compared with oldWordIds.
                wordIds.add(word.id)
            }
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()

            var deleteWords = StringBuilder()
            val deleteWordIds = ArrayList<String>()
            val addWords = ArrayList<String>()

            //old word ids that are no longer in the package
            deleteWords.append("(")
            // Example: old ids 1,2,3 and new ids 2,3,4 give deleteWordIds [1] and deleteWords
            // "(1)". The length check keeps a comma out before the first id, and deleteWords is
            // only written to the log.
            for (word in oldWordIds) {
                if (wordIds.indexOf(word) < 0) {
                    deleteWordIds.add(word)
                    if (deleteWords.length == 1)
                        deleteWords.append(word)
                    else
                        deleteWords.append("," + word)

                }

            }
            deleteWords.append(")")


            //new word ids that have no progress yet
            for (word in wordIds) {
                // Continuing the example, only 4 lands in addWords.
                if (oldWordIds.indexOf(word) < 0) {
                    addWords.add(word)
                }
            }

            val insertSt2 = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO 'words_progresses' ('wordId2','wordCurrentLevel','wordLevelChangeDate','wordWasReviewed','isSynced') VALUES (?,?,?,?,?);")
            sqLiteDatabase.beginTransaction()
            val readableDatabase = db.readableDatabase
            for (item in addWords) {
                // Each id is checked again so an existing progress row is never overwritten. A new
                // row starts at level "0", with 0 for the change date, the reviewed flag and the
                // sync flag.
                val cursor = readableDatabase.rawQuery("SELECT * FROM words_progresses WHERE wordId2=?", arrayOf(item))
                if (cursor.count == 0) {
                    insertSt2.clearBindings()
                    insertSt2.bindString(1, item)
                    insertSt2.bindString(2, "0")
                    insertSt2.bindLong(3, 0)
                    insertSt2.bindString(4, "0")
                    insertSt2.bindLong(5, 0)
                    insertSt2.execute()
                    Log.i("aaaaa add:", item)
                }
                cursor.close()
            }
            sqLiteDatabase.setTransactionSuccessful()
            sqLiteDatabase.endTransaction()
            Log.i("aaaaa delete:", deleteWords.toString())
            val deletePlaceholders = deleteWordIds.joinToString(",") { "?" }
            // Progress of words that left the package is deleted with bound parameters, one ? per
            // id.
            db.writableDatabase.execSQL("DELETE FROM  words_progresses WHERE  wordId2 IN ($deletePlaceholders)", deleteWordIds.toTypedArray())
        }
    }
}
