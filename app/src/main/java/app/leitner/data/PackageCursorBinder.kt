/*
 * Turns each database row into a Package and appends a bound package view to the container, so
 * views appear in cursor order. The query must return every column read here. onDone does nothing
 * after the last row.
 */
package app.leitner.data

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Package
import android.database.Cursor
import android.view.ViewGroup
import app.adapters.listitems.PackageAdapter
import app.callbacks.BaseActivity

internal class PackageCursorBinder(private val activity: BaseActivity,
                                   private val container: ViewGroup,
                                   private val selectable: Boolean) : AppDatabase.RowCallback {
    override fun onRow(cursor: Cursor) {
        val pack = Package()
        pack.setId(cursor.getInt(cursor.getColumnIndex("packageId")))
        pack.setName(cursor.getString(cursor.getColumnIndex("packageName")))
        pack.setNameFa(cursor.getString(cursor.getColumnIndex("packageNameFa")))
        pack.setImage(cursor.getString(cursor.getColumnIndex("packagesImage")))
        pack.setBackground(cursor.getString(cursor.getColumnIndex("packagesBackground")))
        pack.setParentId(cursor.getString(cursor.getColumnIndex("parentId")))
        // The view is inflated without being attached, so bindPackage fills it before addView
        // attaches it.
        val view = activity.layoutInflater.inflate(R.layout.adapter_package, container, false)
        PackageAdapter.bindPackage(activity, pack, view, selectable)
        container.addView(view)

    }

    override fun onDone() {}
}
