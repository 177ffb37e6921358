/*
 * Sets DownloadActivity's txtText view to the storing string. The lookup is asserted non-null, so
 * a layout without that view throws here.
 */
package app.callbacks

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.views.activities.DownloadActivity
import android.widget.TextView
import app.leitner.data.ResourceIds

class DownloadStoringTextAltTask(private val activity: DownloadActivity): Runnable
{
    override fun run()
    {
        val txtText = activity.findViewById<TextView>(ResourceIds.txtText)!!
        txtText.text = activity.getString(R.string.storing)
    }
}
