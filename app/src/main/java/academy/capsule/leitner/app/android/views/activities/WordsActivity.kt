/*
 * Shows a two-column grid of words for either one lesson or a whole package, depending on whether
 * the launching intent's action is "lessonShow" or "packageShow". onCreate sets up the toolbar
 * buttons, the adapter and the ids from the intent. onResume clears the shared words list and
 * queries the database again on every return. Tapping a word opens LeitnerActivity with the
 * package id, the tapped position and an action that matches the current mode.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Word
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import app.callbacks.BaseActivity
import app.callbacks.LessonIdsCursorReader
import app.callbacks.WordsCursorReader
import app.callbacks.WordsCursorReaderAlt
import app.ui.adapters.WordAdapter
import app.ui.views.ToolbarIconButton

class WordsActivity : BaseActivity() {
    var packageId = 0
    var lessonId = 0
    lateinit var adapter: WordAdapter
    /**
     * Shared by the adapter and the cursor readers in onResume; it is cleared before each query so
     * that coming back to the screen does not append the rows a second time.
     */
    val words = ArrayList<Word>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(academy.capsule.leitner.android.R.layout.activity_words)
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0,0)
        ToolbarIconButton.create(this,findViewById(ResourceIds.toolbar), academy.capsule.leitner.android.R.drawable.ic_back,Gravity.RIGHT){
            finish()
        }
        ToolbarIconButton.create(this,findViewById(ResourceIds.toolbar), academy.capsule.leitner.android.R.drawable.pic_leitner_toolbar,Gravity.LEFT,null).layoutParams= Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter= WordAdapter(this,words,object :WordAdapter.WordClickListener{
            override fun onItemClicked(position: Int) {
                val word=words.get(position)
                // This is the activity's own launching intent, so the mode chosen when the screen
                // opened also decides what a tap launches.
                when(intent.action){
                    "lessonShow"->{
                        // The local val shadows Activity.intent only inside this branch.
                        var intent= Intent(self,LeitnerActivity::class.java)
                        intent.putExtra("packageId",packageId)
                        // The lesson id comes from the tapped word's own row, not from the
                        // lessonId field.
                        intent.putExtra("lessonId",word.lesson_id.toInt())
                        intent.putExtra("wordPosition",position)
                        intent.action="lesson"
                        startActivity(intent)
                    }
                    "packageShow"->{
                        var intent= Intent(self,LeitnerActivity::class.java)
                        intent.putExtra("packageId",packageId)

                        // No lesson id is sent in package mode, so wordPosition indexes into the
                        // package-wide list, which is ordered by wordLessonId descending.
                        intent.putExtra("wordPosition",position)
                        intent.action="package"
                        startActivity(intent)
                    }
                }
            }
        })
        findViewById<RecyclerView>(ResourceIds.rcContent).adapter=adapter
        var layoutManager= GridLayoutManager(this,2, RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(ResourceIds.rcContent).layoutManager=layoutManager
        // Any other action leaves both ids at 0, so onResume loads nothing. A missing extra gives
        // -1, which is non-zero, so the query still runs, with -1.
        when(intent.action){
            "lessonShow"->{
                lessonId=intent.getIntExtra("lessonId",-1)
                packageId=intent.getIntExtra("packageId",-1)
                findViewById<TextView>(ResourceIds.tvLessonName).text=intent.getStringExtra("lessonName")
            }
            "packageShow"->{
                packageId=intent.getIntExtra("packageId",-1)
                findViewById<TextView>(ResourceIds.tvLessonName).text=getString(R.string.all_words_title)
            }
        }
        findViewById<LinearLayout>(ResourceIds.layoutLessons).setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()

        // Lesson mode takes precedence. lessonId is only set in the "lessonShow" branch, so
        // package mode falls through to the else.
        if (lessonId != 0) {
            words.clear()
            lessonId.let {
                AppDatabase.getInstance(self).queryRows("select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2 where wordLessonId = $it", WordsCursorReader(this))}
        }else{
            if (packageId != 0) {
                words.clear()
                // The reader gets the builder between the opening and closing parentheses, so
                // whatever it appends becomes the IN list of the words query below.
                var ids = StringBuilder()
                ids.append("(")
                packageId.let {
                    AppDatabase.getInstance(this).queryRows("select * from lessons where packageId = $it", LessonIdsCursorReader(ids))
                }
                ids.append(")")
                // Sorting by wordLessonId descending keeps each lesson's words together, with the
                // highest lesson id first.
                AppDatabase.getInstance(self).queryRows("select * from words INNER JOIN words_progresses ON words.wordId=words_progresses.wordId2 where wordLessonId in ${ids.toString()} ORDER BY wordLessonId DESC",WordsCursorReaderAlt(this))
            }
        }
    }
}
