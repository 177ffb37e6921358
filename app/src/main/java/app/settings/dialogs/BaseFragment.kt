/*
 * Base fragment that holds a nullable loading overlay and calls the overridable onLoaded hook once
 * its view is destroyed.
 */
package app.settings.dialogs

import androidx.fragment.app.Fragment
import app.ui.views.LoadingOverlay

open class BaseFragment : Fragment() {

    @JvmField
    var overlay: LoadingOverlay? = null

    override fun onDestroyView() {
        super.onDestroyView()
        onLoaded()
    }

    open fun onLoaded() {}
}
