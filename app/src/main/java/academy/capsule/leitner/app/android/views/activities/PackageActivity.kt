/*
 * Shows one word package's screen: its stored details, how many of its words sit at each level,
 * and the toolbar actions for it. onCreate reads packageId from the intent, sets up the toolbar
 * and menu listeners, and binds the package row. onResume runs after it each time the screen
 * returns, recounts words per level, and rebuilds the box row. It then posts any unsynced progress
 * rows to the server. PackageButtonListener and the onResume queries both depend on packageId,
 * which onCreate sets first.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.customs.MyProgressBar
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.callbacks.BaseActivity
import app.callbacks.LessonIdsCursorReader
import app.leitner.data.ApiRequest
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.ProgressJsonCollector
import app.leitner.data.ResourceIds
import app.leitner.data.SyncCompleteListener
import app.leitner.data.PackageCursorBinder
import app.ui.views.ToolbarIconButton
import org.json.JSONArray
import unnamed.PackageMenuClickListener

/**
 * مجموعهٔ لغت منتخب را با آمار و پیشرفت آن نمایش می‌دهد و امکان
 * به‌روزرسانی محتوای آن را می‌سازد.
 *
 * دکمه‌های نوار ابزار: منوی کناری را باز می‌کند، یا پرچم نادیده‌گرفتنِ
 * به‌روزرسانیِ این مجموعه را پاک کرده و صفحهٔ دانلود را باز می‌کند.
 *
 * ناحیهٔ آمار نشان می‌دهد چند لغت از این مجموعه در هر جعبه قرار گرفته،
 * که نشان می‌دهد کاربر کجای مسیر یادگیری ایستاده است.
 *
 * سطرِ مجموعهٔ فعلی را از پایگاه داده می‌خواند و در [layoutPackageData]
 * نمایش می‌دهد.
 *
 * نیز تغییرات همگام‌نشدهٔ پیشرفت لغت‌ها را به سرور ارسال می‌کند و پاسخ را
 * به [SyncCompleteListener] می‌سپارد.
 */
class PackageActivity : BaseActivity() {

    /**
     * Set in onCreate from the intent extra, and read later by the onResume queries and by
     * PackageButtonListener kind 1.
     */
    var packageId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_package)
        AppUtils.prepareActivity(this)
        // Falls back to -1 when the intent carries no packageId extra.
        packageId = intent.getIntExtra("packageId", -1)

        // ── Toolbar setup ──
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        // Right: menu and refresh buttons
        ToolbarIconButton.create(
            self, toolbar,
            R.drawable.ic_menu,
            Gravity.RIGHT,
            PackageButtonListener(0, this)
        )
        // The integer passed to PackageButtonListener selects its action: 0 opens the drawer and 1
        // starts the update flow.
        ToolbarIconButton.create(
            self, toolbar,
            R.drawable.ic_refresh2,
            Gravity.RIGHT,
            PackageButtonListener(1, this)
        )



        // Left: logo
        ToolbarIconButton.create(this, toolbar, R.drawable.pic_leitner_toolbar, Gravity.LEFT, null).apply {
            layoutParams = Toolbar.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
        }
        MainActivity.bindNavHeader(this, findViewById<DrawerLayout>(ResourceIds.drawer))

        findViewById<View>(ResourceIds.imgStart).setOnClickListener(PackageMenuClickListener(0, this))
        findViewById<View>(ResourceIds.btnLessonsList).setOnClickListener(PackageMenuClickListener(1, this))
        findViewById<View>(ResourceIds.btnPromote).setOnClickListener(PackageMenuClickListener(2, this))

        // PackageCursorBinder receives the rows of this query and fills the layoutPackageData
        // group from them.
        val sql = "select * from packages where packageId=" + packageId
        AppDatabase.getInstance(this).queryRows(
            sql,
            PackageCursorBinder(this, findViewById<ViewGroup>(ResourceIds.layoutPackageData), false)
        )

    }


    /**
     * Runs on every return to the foreground, so the counts and boxes reflect progress made on
     * other screens.
     */
    override fun onResume() {
        super.onResume()

        // LessonIdsCursorReader appends to this builder while the lesson rows are read. The
        // closing parenthesis is added only after queryRows returns, and the resulting string
        // becomes the IN list in every word query below.
        val lessonIds = java.lang.StringBuilder("(")
        val lessonsSql = "select * from lessons where packageId = " + packageId
        AppDatabase.getInstance(this).queryRows(lessonsSql, LessonIdsCursorReader(lessonIds))
        lessonIds.append(")")
        val lessonQuery = lessonIds.toString()

        // -----------------------------
        // Total words
        // -----------------------------
        val totalSql = "select * from words where wordLessonId in $lessonQuery"
        // With a null handler only the returned row count is used; here it is the package's total
        // word count.
        val allWordCount = AppDatabase.getInstance(self).queryRows(totalSql, null)

        // If the package has no words, the progress bars and boxes are left untouched, but the
        // offline sync further down still runs.
        if (allWordCount > 0) {
            // -----------------------------
            // Remaining words (level 0)
            // -----------------------------
            val remainingSql = "select * from words INNER JOIN words_progresses " +
                    "ON words.wordId=words_progresses.wordId2 " +
                    "where wordCurrentLevel = 0 and wordLessonId in $lessonQuery"
            val remainingCount = AppDatabase.getInstance(self).queryRows(remainingSql, null)
            val remainDrawable = R.drawable.shape_progress_proccess_remain

            val prgRemain = findViewById<MyProgressBar>(ResourceIds.prgRemain)
            // The bar fills in proportion to remainingCount over allWordCount. For example, 30 and
            // 120 give a quarter-full bar and the label "30 / 120".
            prgRemain.setProgress(remainingCount, allWordCount)
            prgRemain.setDrawables(remainDrawable, null)
            findViewById<TextView>(ResourceIds.tvAllCount).text = "$remainingCount / $allWordCount"

            // -----------------------------
            // Memorized words (level 6)
            // -----------------------------
            val memorizedSql = "select * from words INNER JOIN words_progresses " +
                    "ON words.wordId=words_progresses.wordId2 " +
                    "where wordCurrentLevel = 6 and wordLessonId in $lessonQuery"
            val memorizedCount = AppDatabase.getInstance(self).queryRows(memorizedSql, null)
            val doneDrawable = R.drawable.shape_progress_proccess_finished

            val prgMemorised = findViewById<MyProgressBar>(ResourceIds.prgMemorised)
            prgMemorised.setProgress(memorizedCount, allWordCount)
            prgMemorised.setDrawables(doneDrawable, null)
            prgMemorised.setThickness(10, null)
            findViewById<TextView>(ResourceIds.tvMemorizedCount).text = "$memorizedCount / $allWordCount"

            // -----------------------------
            // Level boxes
            // -----------------------------
            val layoutBoxes = findViewById<LinearLayout>(ResourceIds.layoutBoxes)
            // The old boxes must be cleared, or each onResume would append another row of five
            // boxes after the previous one.
            if (layoutBoxes.childCount > 0) {
                layoutBoxes.removeAllViews()
            }

            val preferences = G.getPreferences()
            // The box size is stored per package under "package_size" followed by the id, and
            // defaults to 20.
            val baseBoxSize = preferences.getInt("package_size" + packageId, 20)

            val boxDrawables = intArrayOf(
                R.drawable.shape_progress_proccess_box_1,
                R.drawable.shape_progress_proccess_box_2,
                R.drawable.shape_progress_proccess_box_3,
                R.drawable.shape_progress_proccess_box_4,
                R.drawable.shape_progress_proccess_box_5
            )

            for (i in 1..5) {
                val levelSql = "select * from words INNER JOIN words_progresses " +
                        "ON words.wordId=words_progresses.wordId2 " +
                        "where wordCurrentLevel = $i and wordLessonId in $lessonQuery"

                val levelCount = AppDatabase.getInstance(self).queryRows(levelSql, null)
                // Capacity doubles from one level to the next: 20 × 2^(i−1). A base of 20 gives
                // 20, 40, 80, 160 and 320 for levels 1 to 5.
                val capacity = baseBoxSize * Math.pow(2.0, (i - 1).toDouble()).toInt()

                val boxView = layoutInflater.inflate(
                    R.layout.adapter_box,
                    layoutBoxes,
                    false
                )

                val prgBox = boxView.findViewById<MyProgressBar>(ResourceIds.prgBox)
                prgBox.setProgress(levelCount, capacity)
                // The index i − 1 maps levels 1–5 onto the five entries of boxDrawables.
                prgBox.setDrawables(boxDrawables[i - 1], null)
                prgBox.setThickness(30, null)

                val imgImage = boxView.findViewById<ImageView>(ResourceIds.imgImage)
                // The drawable is looked up by name at run time, box_1 through box_5.
                // getIdentifier returns 0 if no resource has that name.
                imgImage.setImageResource(
                    self.getResources().getIdentifier(
                        "box_$i",
                        "drawable",
                        self.getPackageName()
                    )
                )

                // The label compares the words at this level with the level's capacity, for
                // example "12 / 40" at level 2 with the default size.
                boxView.findViewById<TextView>(ResourceIds.tvCount).text = "$levelCount / $capacity"

                layoutBoxes.addView(boxView)

                // Arrows go only between boxes, so five boxes get four arrows.
                if (i != 5) {
                    val arrowView = ImageView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT
                        )

                        val params = this.layoutParams as LinearLayout.LayoutParams
                        // The bottom margin is 27dp, converted to pixels for this device.
                        params.setMargins(0, 0, 0, AppUtils.dpToPx(this@PackageActivity, 27f))

                        setImageResource(R.drawable.ic_arrow_right)
                    }

                    layoutBoxes.addView(arrowView)
                }
            }
        }

        // Sync offline changes
        val progresses = JSONArray()
        // ProgressJsonCollector adds each progress row not yet marked as synced to the progresses
        // array.
        val offlineSql = "select * from words_progresses WHERE isSynced=0"
        AppDatabase.getInstance(this).queryRows(offlineSql, ProgressJsonCollector(progresses))

        // A request is sent only when at least one unsynced row exists; SyncCompleteListener
        // handles the server's reply.
        if (progresses.length() != 0) {
            val progressesJson = progresses.toString()
            val request = ApiRequest.create(this, "https://lws.service.example/progress")
            request.method = ApiRequest.POST
            // All collected rows travel together as a single JSON string in the progresses
            // parameter of the POST.
            request.addParam("progresses", progressesJson)
            request.withAuthToken()
            request.offlineShown = true
            request.send(SyncCompleteListener(this))
        }
    }


    /**
     * activity is typed Any and cast to PackageActivity at each use, so a listener built with any
     * other object fails with ClassCastException when clicked.
     */
    class PackageButtonListener(val kind: Int, val activity: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    val pack = activity as PackageActivity
                    // The drawer opens from the right, the same side as this toolbar button.
                    pack.findViewById<DrawerLayout>(ResourceIds.drawer).openDrawer(Gravity.RIGHT)
                }
                1 -> {
                    val db = AppDatabase.getInstance(activity as PackageActivity)
                    val pack = activity as PackageActivity
                    val packageId = pack.packageId

                    // The row count is checked first, so the flag is reset only when
                    // packagesUpdate already holds a row for this package; no row is inserted
                    // otherwise.
                    var sql = "select * from packagesUpdate where packageId = $packageId"
                    val updateRows = db.queryRows(sql, null)

                    if (updateRows > 0) {
                        // This clears the package's ignore-update flag by setting it to '0' before
                        // DownloadActivity opens.
                        sql = "update packagesUpdate set packageIgnoreUpdate = '0' where packageId = $packageId"
                        db.execute(sql)
                    }

                    // DownloadActivity receives the same packageId. Calling finish removes this
                    // screen from the back stack, so leaving the download screen does not return
                    // to these old counts.
                    val intent = Intent(activity as PackageActivity, DownloadActivity::class.java)
                    intent.putExtra("packageId", (activity as PackageActivity).packageId)
                    (activity as PackageActivity).startActivity(intent)
                    (activity as PackageActivity).finish()
                }

            }
        }
    }

}
