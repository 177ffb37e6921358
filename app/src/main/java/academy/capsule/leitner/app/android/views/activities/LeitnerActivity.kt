/*
 * Runs a flashcard review session in a ViewPager, in one of three modes chosen by the intent
 * action. "leitner" picks due words box by box, "package" shows every word of a package, and
 * "lesson" shows the words of one lesson. Rows are gathered into the shared words list, and the
 * ReviewPagerAdapter is built on that list, so it is filled before the adapter is created.
 * loadWords keeps its place in level and reviewMode between calls and recurses through the boxes.
 * Destroying the screen schedules a reminder, and the toolbar buttons go through
 * ToolbarClickListener.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.NonSwipeableViewPager
import academy.capsule.leitner.app.android.models.Word
import academy.capsule.leitner.app.android.views.customs.MyProgressBar
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.ResourceIds
import app.review.pager.ReviewPagerAdapter
import app.callbacks.BaseActivity
import app.callbacks.DismissDialogClickListener
import app.callbacks.LessonIdsCursorReader
import app.callbacks.LessonNameBinder
import app.callbacks.PagerPageSetter
import app.callbacks.PagerPageSetterTwo
import app.callbacks.ReportWordClickListener
import app.callbacks.WordCursorMapper
import app.callbacks.WordCursorMapperThree
import app.callbacks.WordCursorMapperTwo
import app.ui.dialogs.AlertDialog
import app.ui.views.ToolbarIconButton
import java.util.Calendar
import kotlin.math.pow

class LeitnerActivity : BaseActivity() {

    /**
     * Assigned in onCreate from the prgPercent view. The branches below still look the same view
     * up again directly.
     */
    lateinit var progressBar: MyProgressBar
    /**
     * When true, loadWords ignores box offsets and only takes words whose level changed more than
     * three hours ago. The limit is also reduced by recent changes.
     */
    var reviewMode: Boolean = false
    /**
     * Box counter for loadWords. Each call increments it before querying, so starting from 0 the
     * first box tried is 1.
     */
    var level: Int = 0
    /**
     * Words per box page, read from the preference "package_size<packageId>", or 20 when unset. It
     * sets both the offsets and the limits in loadWords.
     */
    var packageSize: Int = 0
    lateinit var pagerAdapter: ReviewPagerAdapter
    /**
     * The pager adapter is built on this same list, and loadWords adds its rows here.
     */
    val words = ArrayList<Word>()

    companion object {
        @JvmStatic
        fun buildLessonIdList(context: Context, packageId: Int): String {
            val builder = StringBuilder("(")
            AppDatabase.getInstance(context).queryRows("select * from lessons where packageId = $packageId", LessonIdsCursorReader(builder))
            builder.append(")")
            return builder.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leitner)
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)
        ToolbarIconButton.create(this, findViewById(ResourceIds.toolbar), R.drawable.ic_back, Gravity.RIGHT, ToolbarClickListener(0, this))
        ToolbarIconButton.create(self, findViewById(ResourceIds.toolbar), R.drawable.ic_alert, Gravity.RIGHT, ToolbarClickListener(1, this))
        ToolbarIconButton.create(this, findViewById(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
            .layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        // Used here only to pick the package size. Each branch reads packageId again, and the
        // "leitner" branch uses -1 as its default.
        val packageId = intent.getIntExtra("packageId", 0)
        packageSize = G.getPreferences().getInt("package_size$packageId", 20)
        progressBar = findViewById(ResourceIds.prgPercent)
        when (intent.action) {
            "leitner" -> {
                val packageId = intent.getIntExtra("packageId", -1)
                findViewById<TextView>(ResourceIds.tvPackage).text = AppUtils.getPackageTitle(self, packageId)
                findViewById<TextView>(ResourceIds.tvLesson).text = ""
                // First pass: from box 1 upward, with the three-hour filter on box 1 and the box
                // offsets applied.
                loadWords(packageId)
                if(words.size == 0) {
                    // Nothing due: start over from the first box in review mode
                    level = 0
                    // Review pass: offset 0 and the three-hour filter in every box, with fewer
                    // slots when words were moved recently.
                    reviewMode = true
                    loadWords(packageId)
                    if(words.size == 0) {
                        // Both passes came back empty, so the session ends on FinishedActivity.
                        startActivity(Intent(self, FinishedActivity::class.java))
                        finish()
                    }
                }
                findViewById<MyProgressBar>(ResourceIds.prgPercent).setProgress(0, words.size)
                findViewById<MyProgressBar>(ResourceIds.prgPercent).setDrawables(R.drawable.shape_progress_proccess_green, null)
                findViewById<TextView>(ResourceIds.tvPercent).text = "0 / ${words.size}"
                pagerAdapter =
                    ReviewPagerAdapter(words, findViewById<NonSwipeableViewPager>(ResourceIds.pager), "leitner", packageId, this@LeitnerActivity)
                findViewById<NonSwipeableViewPager>(ResourceIds.pager).adapter = pagerAdapter
            }
            "package" -> {
                val packageId = intent.getIntExtra("packageId", 0)
                val wordPosition = intent.getIntExtra("wordPosition", 0)
                val builder = StringBuilder("(")
                // Every word of every lesson in the package, highest lesson id first, with no box
                // or date filter.
                AppDatabase.getInstance(this).queryRows("select * from lessons where packageId = $packageId", LessonIdsCursorReader(builder))
                builder.append(")")
                val lessonIdList = builder.toString()
                AppDatabase.getInstance(self).queryRows(
                    "select * from words where wordLessonId in $lessonIdList ORDER BY wordLessonId DESC",
                    WordCursorMapperTwo(this)
                )
                pagerAdapter =
                    ReviewPagerAdapter(
                        words,
                        findViewById<NonSwipeableViewPager>(ResourceIds.pager),
                        "package",
                        packageId,
                        this@LeitnerActivity
                    )
                findViewById<TextView>(ResourceIds.tvPackage).text = AppUtils.getPackageTitle(self, packageId)
                findViewById<TextView>(ResourceIds.tvLesson).text = ""
                findViewById<NonSwipeableViewPager>(ResourceIds.pager).adapter = pagerAdapter
                findViewById<NonSwipeableViewPager>(ResourceIds.pager).setAllowedSwipeDirection(NonSwipeableViewPager.SwipeDirection.all)
                // Posted on a Handler for the main thread, so the jump to wordPosition runs after
                // onCreate returns and 30 ms have passed, once the adapter is set.
                Handler().postDelayed(PagerPageSetterTwo(this@LeitnerActivity, wordPosition), 30L)
            }
            "lesson" -> {
                val packageId = intent.getIntExtra("packageId", 0)
                val lessonId = intent.getIntExtra("lessonId", 0)
                val wordPosition = intent.getIntExtra("wordPosition", 0)
                // Only the words of one lesson. The lesson row is read separately afterwards for
                // LessonNameBinder.
                AppDatabase.getInstance(self).queryRows("select * from words where wordLessonId = $lessonId", WordCursorMapper(this))
                pagerAdapter =
                    ReviewPagerAdapter(
                        words,
                        findViewById<NonSwipeableViewPager>(ResourceIds.pager),
                        "lesson",
                        lessonId,
                        this
                    )
                findViewById<MyProgressBar>(ResourceIds.prgPercent).setProgress(0, words.size)
                findViewById<TextView>(ResourceIds.tvPackage).text = AppUtils.getPackageTitle(self, packageId)
                findViewById<TextView>(ResourceIds.tvLesson).text = ""
                AppDatabase.getInstance(self).queryRows("select * from lessons where lessonId = $lessonId", LessonNameBinder(this))
                findViewById<NonSwipeableViewPager>(ResourceIds.pager).adapter = pagerAdapter
                findViewById<NonSwipeableViewPager>(ResourceIds.pager).setAllowedSwipeDirection(NonSwipeableViewPager.SwipeDirection.all)
                Handler().postDelayed(PagerPageSetter(this@LeitnerActivity, wordPosition), 30L)
            }
        }
    }

    override fun onDestroy() {
        // 86400 seconds from now, one day after the screen is destroyed.
        AppUtils.scheduleReminder(self, Calendar.getInstance().apply { add(Calendar.SECOND, 24 * 60 * 60) }, 3)
        super.onDestroy()
    }

    // Walks the Leitner boxes one level at a time until one has words to review
    fun loadWords(packageId: Int): ArrayList<Word> {
        // Advancing first means a recursive call moves on to the next box. A caller that wants to
        // restart must reset level to 0, as onCreate does before the review pass.
        this.level += 1
        // Boxes 1 to 5 are queried. The call that reaches 6 falls through to topping up with new
        // words.
        if (level < 6) {
            val builder = StringBuilder("(")
            AppDatabase.getInstance(this).queryRows("select * from lessons where packageId = $packageId", LessonIdsCursorReader(builder))
            builder.append(")")
            val lessonIdList = builder.toString()
            // Three hours ago, converted to seconds for the comparison with wordLevelChangeDate.
            var timeStamp = System.currentTimeMillis() - 3 * 60 * 60 * 1000
            timeStamp /= 1000
            val wordUpdateDate =
                if (level == 1 || reviewMode) " and wordLevelChangeDate < $timeStamp " else ""
            // Skips the first 2^(level-1)-1 pages of the box. With packageSize 20, box 1 gets
            // offset 0, box 2 offset 20, and box 3 offset (4-1)*20 = 60.
            val offset = if (reviewMode || level == 0) 0 else ((2.0.pow((this.level - 1).toDouble()).toInt() - 1) * packageSize)
            var limit = packageSize
            if (this.reviewMode) {
                var timeStamp = System.currentTimeMillis() - 3 * 60 * 60 * 1000
                timeStamp /= 1000
                val queryString =
                    "select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2" +
                            " where wordLevelChangeDate" + " > $timeStamp AND wordLessonId in $lessonIdList"
                // queryRows with a null callback is used for its row count. Words of these lessons
                // that changed in the last three hours use up slots, so 20 - 7 leaves 13, and a
                // negative result is clamped to 0.
                limit -= AppDatabase.getInstance(self).queryRows(queryString, null)
                if (limit < 0) limit = 0
            }
            val queryString =
                "select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2 where wordLessonId in $lessonIdList" +
                        "$wordUpdateDate and wordCurrentLevel = $level ORDER BY wordLevelChangeDate DESC LIMIT $offset,$limit"
            // The same query runs twice: once for the count, then again to map rows into words,
            // but only when the count is non-zero.
            if (AppDatabase.getInstance(self).queryRows(queryString, null) > 0) {
                AppDatabase.getInstance(self).queryRows(
                    queryString,
                    object : AppDatabase.RowCallback {
                        override fun onRow(cursor: Cursor) {
                            cursor.run {
                                val word = Word()
                                // Columns are looked up by name in the joined words and
                                // words_progresses row.
                                word.id = getString(getColumnIndex("wordId"))
                                word.lesson_id = getString(getColumnIndex("wordLessonId"))
                                word.word = getString(getColumnIndex("word"))
                                word.image = getString(getColumnIndex("image"))
                                word.audio_british = getString(getColumnIndex("audioBritish"))
                                word.audio_american = getString(getColumnIndex("audioAmerican"))
                                word.answers = getString(getColumnIndex("answers"))
                                word.example = getString(getColumnIndex("example"))
                                word.example_audio_american = getString(getColumnIndex("exampleAudioAmerican"))
                                word.example_audio_british = getString(getColumnIndex("exampleAudioBritish"))
                                word.example_translate = getString(getColumnIndex("exampleTranslate"))
                                word.translate = getString(getColumnIndex("translate"))
                                words.add(word)
                            }
                        }

                        override fun onDone() {
                        }
                    })
                // Stops at the first box that has rows. words still holds whatever earlier calls
                // added.
                return words
            }
            // Empty box: recurse to try the next level.
            return loadWords(packageId)
        } else {
            // Past the last box: top up with new words up to the package size
            val builder = StringBuilder("(")
            AppDatabase.getInstance(this).queryRows("select * from lessons where packageId = $packageId", LessonIdsCursorReader(builder))
            builder.append(")")
            val lessonIdList = builder.toString()
            val queryString =
            "select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2" +" where wordCurrentLevel = 1 AND wordLessonId in $lessonIdList"
            // Words in box 1 of these lessons, counted with no date filter.
            val rowsCount = AppDatabase.getInstance(self).queryRows(queryString, null)
            // Only the shortfall is taken from box 0, newest level change first. For example, 12
            // words in box 1 with packageSize 20 brings in 8. level stays at 6.
            if (rowsCount < packageSize) {
                AppDatabase.getInstance(applicationContext).queryRows(
                    "select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2 where wordCurrentLevel = 0 AND wordLessonId in $lessonIdList order by wordLevelChangeDate desc limit 0 , ${packageSize - rowsCount}",
                    WordCursorMapperThree(this)
                )
            }
            return words
        }
    }

    /**
     * Mode 0 closes the activity, mode 1 opens a report dialog for the current word, and any other
     * mode does nothing. target is cast to LeitnerActivity on each tap, so it must be one.
     */
    class ToolbarClickListener(val mode: Int, val target: Any) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            when (mode) {
                0 -> (target as LeitnerActivity).finish()
                1 -> {
                    val activity = target as LeitnerActivity
                    val words = activity.words
                    val pager = activity.findViewById<NonSwipeableViewPager>(ResourceIds.pager)
                    // The pager position indexes words. With an empty list there is no word to
                    // report, and the tap does nothing.
                    val wordId = words.getOrNull(pager.currentItem)?.id ?: return
                    // The first button hands the activity, the word id and the dialog to
                    // ReportWordClickListener. The second button gets DismissDialogClickListener
                    // with the dialog.
                    AlertDialog(activity.self).apply {
                            messageView.text = activity.getString(R.string.dialog_report_text)
                            setTitleText(activity.getString(R.string.dialog_report))
                            setFirstButton(R.string.yes,
                                ReportWordClickListener(
                                    activity,
                                    wordId,
                                    this
                                )
                            )
                            setSecondButton(R.string.cancel, DismissDialogClickListener(this))
                        }.show()
                }
            }
        }
    }
}
