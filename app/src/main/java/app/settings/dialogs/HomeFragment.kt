/*
 * Shows a browsable tree of packages, where parentId selects which level is listed. It starts at
 * "0" or at an id passed in the activity's intent. Choosing an item with sub-packages sets
 * parentId to its id, the back row sets it to "0", and both reload through refresh, which also
 * runs on every resume. refresh refills the shared packages list from the database and tells the
 * adapter. It also shows a continue row when a last studied word is stored and hides the back row
 * at the top level.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Package
import academy.capsule.leitner.app.android.views.activities.MainActivity
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.adapters.listitems.PackageAdapter
import app.leitner.data.AppDatabase
import app.ui.views.TypefaceApplier

class HomeFragment : BaseFragment() {
    /**
     * Text form of the package id whose children are listed; "0" means the top level.
     */
    var parentId = "0"
    /**
     * Backing list handed to the adapter. refresh clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    val packages = ArrayList<Package>()
    var adapter : PackageAdapter? = null
    var backLayout : LinearLayout? = null

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        MainActivity.setupToolbar(activity, view)

        // An extra in the hosting activity's intent overrides the default top level.
        if(activity?.intent?.hasExtra("parentId") == true) {
            parentId = activity?.intent?.getStringExtra("parentId").toString()
        }

        adapter = PackageAdapter(requireActivity(), packages, object : PackageAdapter.SubPackagesListener
        {
            override fun onLoadSubPackages(id: Int) {
                parentId = id.toString()
                refresh()
            }
        })

        backLayout = view.findViewById(R.id.layoutBack)
        view.findViewById<LinearLayout>(R.id.layoutBack).setOnClickListener(HomeClickListener(0, this@HomeFragment))
        view.findViewById<LinearLayout>(R.id.layoutProfile).setOnClickListener(HomeClickListener(1, this@HomeFragment))

        view.findViewById<TextView>(R.id.tvName).setText(G.getPreferences().getString("name", ""))

        // look up the list view through the view cache
        if(viewCache == null) viewCache = HashMap()
        // Same cache-then-search lookup as the other fragments' getCachedView, written inline. At
        // this point this.view already returns the inflated root.
        var listView = viewCache?.get(R.id.lstContent)
        if(listView == null) {
            val root = this.view
            if(root != null) {
                listView = root.findViewById(R.id.lstContent)
                viewCache?.set(R.id.lstContent, listView)
            }
        }
        (listView as ListView).adapter = adapter

        TypefaceApplier(view)
    }

    fun refresh() {

        // load continue
        val lastWordId = G.getPreferences().getString("last_word_id", "")
        if(lastWordId != "") {

            view?.findViewById<LinearLayout>(R.id.layoutContinue)?.visibility = View.VISIBLE

            // Joins the stored word to its lesson and package to fill the continue row, and the
            // rows go to LessonCursorCallback. Because of toLongOrNull, only a number, or the text
            // null for a non-numeric value, reaches the SQL.
            val query = "select word,packageName,lessonName," +
            " lessons.packageId from words" +
            " INNER JOIN lessons ON words.wordLessonId=lessons.lessonId" +
            " INNER JOIN packages ON lessons.packageId=packages.packageId" +
            " where words.wordId=" + lastWordId?.toLongOrNull()
            AppDatabase.getInstance(activity).queryRows(query, LessonCursorCallback(this))
        } else {
            view?.findViewById<LinearLayout>(R.id.layoutContinue)?.visibility = View.GONE
        }

        // Clear
        packages.clear()

        // query rows
        val query = "select * from packages where parentId =" + parentId.toLongOrNull()
        // Each row becomes a Package appended to packages, and onDone refreshes the list view. For
        // example, parentId "12" runs where parentId =12.
        AppDatabase.getInstance(activity).queryRows(query, object :
            AppDatabase.RowCallback {

            override fun onRow(cursor: Cursor) {
                val pkg = Package()
                pkg.id = cursor.getInt(cursor.getColumnIndex("packageId"))
                pkg.nameFa = cursor.getString(cursor.getColumnIndex("packageNameFa"))
                pkg.image = cursor.getString(cursor.getColumnIndex("packagesImage"))
                pkg.background = cursor.getString(cursor.getColumnIndex("packagesBackground"))
                pkg.parentId = cursor.getString(cursor.getColumnIndex("parentId"))
                packages.add(pkg)
            }

            override fun onDone() {
                adapter?.notifyDataSetChanged()
            }
        })

        // checked backbutton
        if(parentId == "0") {
            // The back row only makes sense below the top level, so it is hidden when parentId is
            // "0".
            view?.findViewById<LinearLayout>(R.id.layoutBack)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.layoutBack)?.visibility = View.VISIBLE
        }
    }

    override fun onLoaded() {
        viewCache?.clear()
    }
}
