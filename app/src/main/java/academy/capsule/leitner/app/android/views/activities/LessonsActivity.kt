/*
 * Lists the lessons of the package given by the "packageId" extra. onCreate binds the package row
 * with PackageCardBinder and attaches a LessonAdapter over the lessons list. Every onResume
 * empties that list and reloads it from the database in lessonOrder order.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Lesson
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import app.adapters.listitems.LessonAdapter
import app.callbacks.BaseActivity
import app.callbacks.LessonCursorMapper
import app.callbacks.PackageCardBinder
import app.ui.views.ToolbarIconButton

class LessonsActivity : BaseActivity() {

    lateinit var lessonAdapter: LessonAdapter
    var packageId: Int = 0
    /**
     * The adapter is built on this same list, which onResume refills.
     */
    val lessons = ArrayList<Lesson>( )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lessons)
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)
        ToolbarIconButton.create(this, findViewById(ResourceIds.toolbar), R.drawable.ic_back, Gravity.RIGHT, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        ToolbarIconButton.create(this, findViewById(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
            .layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        // Defaults to -1 when the extra is missing. It is kept in a field because onResume queries
        // with it each time the screen returns.
        packageId = intent.getIntExtra("packageId", -1)
        AppDatabase.getInstance(this).queryRows("select * from packages where packageId=$packageId", PackageCardBinder(this))
        lessonAdapter = LessonAdapter(self, lessons)
        findViewById<ListView>(ResourceIds.lstContent).adapter = lessonAdapter
    }

    override fun onResume() {
        // Cleared before the query so rows from an earlier resume are not kept. onResume also runs
        // right after onCreate, so this is the first load too.
        lessons.clear()
        AppDatabase.getInstance(self).queryRows(
            "select * from lessons where packageId = $packageId ORDER BY lessonOrder ASC",
            LessonCursorMapper(this)
        )
        super.onResume()
    }
}
