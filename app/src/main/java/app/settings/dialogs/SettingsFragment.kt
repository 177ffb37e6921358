/*
 * Runs the settings screen: an accent spinner stored in the dialect preference, plus one button
 * for removing progress and one for removing downloaded data, both through SettingsClickListener.
 * A label shows how much the app's external cache holds. The size comes from calculateDirSize,
 * which walks the cache tree with an explicit stack and can delete files on the way.
 * showRemoveDataDialog builds the confirmation whose yes button goes to ClearDataClickListener.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.MainActivity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.dialogs.AlertDialog
import app.ui.views.TypefaceApplier
import java.io.File
import java.util.Stack

class SettingsFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        MainActivity.setupToolbar(activity, view)

        var init = true

        val texts = ArrayList<String>()
        texts.add(getString(R.string.dialect_american))
        texts.add(getString(R.string.dialect_british))
        val adapter = ArrayAdapter(requireActivity(), R.layout.adapter_spinner_article, R.id.tvText, texts)
        adapter.setDropDownViewResource(R.layout.adapter_spinner_article2)

        (getCachedView(R.id.spinner) as Spinner).adapter = adapter
        // A missing or unknown value counts as american; only british selects entry 1.
        val dialect = G.getPreferences().getString("dialect", "")

        // set default
        (getCachedView(R.id.spinner) as Spinner).setSelection(if(dialect == "british") 1 else 0) // 0:yankee, 1:british

        (getCachedView(R.id.spinner) as Spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Position 0 is stored as american and any other position as british, matching the
            // order of the two entries added to texts. The saved value is read back when the
            // screen opens to set the initial selection.
            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?, position: Int, id: Long) {

                // select dialect
                with(G.getPreferences().edit()) {
                    putString("dialect", if(position == 0) "american" else "british")
                    apply()
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // initial selection is over after 500 ms
        Handler().postDelayed({ init = false }, 500)

        // remove progress
        (getCachedView(R.id.layoutRemoveProgress) as LinearLayout).setOnClickListener(
            SettingsClickListener(0, this@SettingsFragment))

        // set downloaded data
        (getCachedView(R.id.tvDownloadedData) as TextView).setText(formatDownloadedSize())

        // remove downloaded data
        (getCachedView(R.id.layoutRemoveData) as LinearLayout).setOnClickListener(
            SettingsClickListener(1, this@SettingsFragment))

        TypefaceApplier(view)
    }

    fun getCachedView(id: Int): View? {
        if(viewCache == null) viewCache = HashMap()
        var result = viewCache?.get(id)
        if(result == null) {
            val root = view ?: return null
            result = root.findViewById(id)
            viewCache?.set(id, result)
        }
        return result
    }

    /**
     * Picks the largest unit the size reaches and divides with integer math, so the figure is
     * truncated. For example, 1536 bytes shows as 1 KB and 5,000,000 bytes as 4 MB.
     */
    fun formatDownloadedSize() : String {

        // Only measures here; passing false leaves the files in place.
        val size = calculateDirSize(requireActivity().externalCacheDir!!, false)
        if(size < 1024) {
            return size.toString() + " Byte"
        } else if(size < 1024 * 1024) {
            return (size / 1024).toString() + " KB"
        } else if(size < 1024 * 1024 * 1024) {
            return (size / (1024 * 1024)).toString() + " MB"
        } else {
            return (size / (1024 * 1024 * 1024)).toString() + " GB"
        }

    }

    /**
     * Depth-first walk that uses a stack instead of recursion. Each popped directory's files add
     * their length, and its subdirectories are pushed for later; directories themselves add
     * nothing. With delete true, each file is removed after its length is counted, so the result
     * is the size counted before removal. Directories are left in place.
     */
    fun calculateDirSize(dir: File, delete: Boolean): Long {
        var dirSize: Long = 0
        val dirStack = Stack<File>()
        dirStack.clear()
        dirStack.push(dir)
        while (!dirStack.isEmpty()) {
            val dirFile: File = dirStack.pop() // get file from dirStack

            // loop through all files
            for (file in dirFile.listFiles()) {
                // if it's a folder, put in dirStack
                if (file.isDirectory) {
                    dirStack.push(file)
                } else {
                    // get total size
                    dirSize += file.length()

                    // delete files
                    if (delete) {
                        file.delete()
                    }
                }
            }

        }
        return dirSize
    }

    companion object {
        fun showRemoveDataDialog(fragment: SettingsFragment) {
            // A detached fragment has no activity, and requireActivity below would throw, so
            // nothing is shown.
            if(fragment.activity == null) return

            val dialog = AlertDialog(fragment.requireActivity())
            val message = fragment.requireActivity().getString(R.string.dialog_remove_data)
            dialog.messageView.setText(message)
            dialog.setTitleText(fragment.requireActivity().getString(R.string.alert))
            // The yes button receives both the fragment and the dialog, while cancel receives only
            // the dialog.
            dialog.setFirstButton(R.string.yes, ClearDataClickListener(fragment, dialog))
            dialog.setSecondButton(R.string.cancel, CancelClickListener(dialog))
            dialog.show()
        }
    }

    override fun onLoaded() {
        viewCache?.clear()
    }
}
