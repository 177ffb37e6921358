/*
 * Fills the package header from a cursor row: the packageNameFa value goes into the title
 * TextView, and Glide loads the packagesImage value into the package ImageView.
 */
package app.callbacks

import academy.capsule.leitner.app.android.models.Package
import academy.capsule.leitner.app.android.views.activities.LessonsActivity
import android.database.Cursor
import android.widget.ImageView
import android.widget.TextView
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import com.bumptech.glide.Glide

class PackageCardBinder(val activity: LessonsActivity) : AppDatabase.RowCallback {
    override fun onDone() {
    }

    override fun onRow(cursor: Cursor) {
        val pack = Package()
        pack.nameFa = cursor.getString(cursor.getColumnIndex("packageNameFa"))
        pack.image = cursor.getString(cursor.getColumnIndex("packagesImage"))
        val tv = activity.findViewById<TextView>(ResourceIds.tvTitle)
        tv.text = pack.nameFa
        // Glide loads the image asynchronously. Each row replaces both the title and the image, so
        // the last row read is what stays visible.
        Glide.with(activity).load(pack.image).into(
            activity.findViewById<ImageView>(
                ResourceIds.imgPackage
            )
        )
    }
}
