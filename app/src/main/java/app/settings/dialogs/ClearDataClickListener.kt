/*
 * Handles the confirm button of the clear-data dialog. It shows a loading overlay over the
 * settings root view and dismisses the dialog. It then passes the external cache directory to the
 * fragment's calculateDirSize with a true flag and sets every lesson's lessonFilesVersion to 0.
 * Finally it shows a toast, refreshes the downloaded-size label and hides the overlay, all within
 * this one call.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.leitner.data.AppDatabase
import app.leitner.data.ResourceIds
import app.ui.dialogs.AlertDialog
import app.ui.views.LoadingOverlay

internal class ClearDataClickListener(
    private val fragment: SettingsFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val overlay = LoadingOverlay.show(fragment.getCachedView(ResourceIds.rootView) as RelativeLayout?)
        dialog.dismiss()

        // The !! throws if the activity has no external cache directory.
        val cacheDir = fragment.requireActivity().externalCacheDir!!
        fragment.calculateDirSize(cacheDir, true)

        AppDatabase.getInstance(fragment.context)
            .writableDatabase
            .execSQL("update lessons set lessonFilesVersion =0 ")

        fragment.context?.let {
            Toast.makeText(it, R.string.data_removed, Toast.LENGTH_SHORT).show()
        }

        (fragment.getCachedView(ResourceIds.tvDownloadedData) as TextView).text = fragment.formatDownloadedSize()
        overlay.hide()
    }
}
