/*
 * Bottom sheet that lists every row of the packages table through a PackageSizeAdapter.
 * onViewCreated queries the table and builds a Package holding the id and nameFa of each row. The
 * adapter is attached to the lstContent list only in onDone, so the list stays empty until the
 * query finishes.
 */
package app.settings.dialogs.progress

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Package
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.adapters.listitems.PackageSizeAdapter
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PackageSizeSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the SheetDialog theme; it is set in onCreate, before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_package_size_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val packages = arrayListOf<Package>()
        val names = arrayListOf<String>()
        packages.clear()

        val db = AppDatabase.getInstance(activity)
        db.queryRows("select * from packages", object : AppDatabase.RowCallback {
            override fun onRow(c: Cursor) {
                val pkg = Package().apply {
                    id = c.getInt(c.getColumnIndex("packageId"))
                    nameFa = c.getString(c.getColumnIndex("packageNameFa"))
                }
                packages.add(pkg)
                names.add(pkg.nameFa)
            }

            override fun onDone() {
                // requireActivity throws if the sheet has been detached by the time the query
                // completes.
                val adapter = PackageSizeAdapter(requireActivity(), packages)
                val listView = view.findViewById<ListView>(ResourceIds.lstContent)
                listView.adapter = adapter
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
