/*
 * Bottom sheet that lists package names from the packages table and lets the user reset progress
 * for one of them. onViewCreated loads rows into two parallel lists, packages and names, whose
 * indices match. Once the query is done, the names are shown through an ArrayAdapter. Tapping an
 * item opens a confirmation AlertDialog whose yes button runs ResetProgressClickListener for the
 * tapped package's id. viewCache is shared with that listener, which fills it with views it has
 * looked up, and it is emptied when the view is destroyed.
 */
package app.settings.dialogs.progress

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Package
import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import app.ui.dialogs.AlertDialog
import app.ui.views.TypefaceApplier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RemoveDataSheet : BottomSheetDialogFragment() {

    /**
     * Keyed by view id; stays null until ResetProgressClickListener first creates it.
     */
    var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_remove_data_modal, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views tied to the destroyed view, so a recreated view is looked up afresh.
        viewCache?.clear()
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
                val listView = view.findViewById<ListView>(ResourceIds.lstContent)
                // If the sheet has no context, the adapter is set to null and the list shows
                // nothing.
                listView.adapter = context?.let {
                    ArrayAdapter(
                        it,
                        R.layout.adapter_remove_progress,
                        R.id.tvName,
                        names
                    )
                }
            }
        })

        view.findViewById<ListView>(ResourceIds.lstContent)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    clickedView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only positions already present in packages are accepted; for example,
                    // position 3 is ignored when only 3 packages are loaded.
                    if (activity != null && packages.size > position) {
                        confirmResetProgress(requireActivity(), packages[position].id)
                    }
                }
            })

        TypefaceApplier(view)
    }

    private fun confirmResetProgress(activity: Activity, packageId: Int) {
        val dialog = AlertDialog(activity).apply {
            messageView.text = activity.getString(R.string.dialog_reset_progress)
            setTitleText(activity.getString(R.string.alert))
            // The yes listener gets the sheet, this dialog and the package id, so it can dismiss
            // both after the reset.
            setFirstButton(R.string.yes, ResetProgressClickListener(this@RemoveDataSheet, this, activity, packageId))
            setSecondButton(R.string.cancel, DismissClickListener(this))
        }
        dialog.show()
    }
}
