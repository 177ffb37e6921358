/*
 * Shows contact details stored in shared preferences and lets the user post a titled message to
 * the backend. Views are reached through getCachedView, whose per-id map is emptied in
 * onDestroyView and onLoaded, so lookups never reuse views from an earlier layout. The send button
 * reads both text fields and covers the root layout with a loading overlay. It then sends an
 * authenticated POST whose reply goes to FeedbackResponseListener.
 */
package app.settings.dialogs

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.activities.MainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.leitner.data.ApiRequest
import app.ui.views.LoadingOverlay
import app.ui.views.TypefaceApplier

class ContactFragment : BaseFragment() {

    /**
     * Map from view id to found view. getCachedView creates it lazily, and it is cleared, not
     * dropped, when the view is torn down.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        MainActivity.setupToolbar(activity, view)

        (getCachedView(R.id.tvPhone) as TextView).setText(G.getPreferences().getString("contact_phone", ""))
        (getCachedView(R.id.tvEmail) as TextView).setText(G.getPreferences().getString("contact_email", ""))
        (getCachedView(R.id.tvSite) as TextView).setText(G.getPreferences().getString("site", ""))

        (getCachedView(R.id.btnSendMessage) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val title = (getCachedView(R.id.edtTitle) as EditText).text.toString()
                val text = (getCachedView(R.id.edtMessage) as EditText).text.toString()

                // The overlay handle is kept in the overlay field before the request goes out.
                overlay = LoadingOverlay.show(getCachedView(R.id.rootView) as RelativeLayout)
                val request = ApiRequest.create(activity, "https://backend.example/app/contact")

                request.method = ApiRequest.POST
                request.addParam("title", title)
                request.addParam("text", text)
                request.withAuthToken()
                request.send(FeedbackResponseListener(this@ContactFragment))
            }
        })

        TypefaceApplier(view)
    }

    /**
     * Returns the cached view for id, or else searches the current view hierarchy and caches what
     * it finds. When the fragment has no view, it returns null without caching. A null search
     * result is stored but still counts as a miss, so the next call searches again.
     */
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

    override fun onLoaded() {
        viewCache?.clear()
    }
}
