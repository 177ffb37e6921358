package app.adapters.listitems

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Notification
import academy.capsule.leitner.app.android.views.activities.SplashActivity
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.leitner.data.ResourceIds
import app.ui.views.TypefaceApplier
import org.json.JSONException

/**
 * items is the same list given to ArrayAdapter, and bind reads the previous entry from it by
 * position, so it must stay in the adapter's order.
 */
class NotificationAdapter(val activity: Activity, val items: ArrayList<Notification>) : ArrayAdapter<Notification>(activity, R.layout.adapter_notification, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View

        val holder: ViewHolder

        if (convertView == null) {

            // this a new view instance

            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_notification, parent, false)


            holder = ViewHolder(view)


            // Keeping the holder in the tag lets a recycled row be rebound without inflating the
            // layout again.
            view.tag = holder

        } else {

            // this is a recycled view

            val tag = convertView.tag

            // A recycled row that has no holder in its tag throws instead of being rebound.
            if (tag == null)
                throw NullPointerException("null cannot be cast to non-null type academy.capsule.leitner.app.android.views.adapters.listview.NotificationAdapter.ViewHolder")

            holder = tag as ViewHolder

            view = convertView

        }

        try {
            // A JSONException from bind is only printed, and the row is still returned with
            // whatever bind had filled in.
            holder.bind(position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return view

    }

    inner class ViewHolder(val itemView: View) {

        fun bind(position: Int) {

            val item = getItem(position)!!

            itemView.findViewById<TextView>(ResourceIds.tvTitle).text = item.title
            itemView.findViewById<TextView>(ResourceIds.tvDate).text = item.dateFa
            itemView.findViewById<TextView>(ResourceIds.tvText).text = item.message
            // Only an isSeen of exactly 0 gets the red background, and every other value gets
            // gray; both branches set it because a recycled row keeps its old background.
            if (item.isSeen == 0) {
                itemView.findViewById<LinearLayout>(ResourceIds.layoutMain).background = context.resources.getDrawable(R.drawable.shape_background_red)
            } else {
                itemView.findViewById<LinearLayout>(ResourceIds.layoutMain).background = context.resources.getDrawable(R.drawable.shape_background_gray4)
            }
            // Setting the listener on every bind replaces the one from the row's previous item, so
            // a click opens only this item's link.
            itemView.findViewById<LinearLayout>(ResourceIds.layoutMain).setOnClickListener {

                val url = item.url

                try {
                    if (url != null && url.startsWith("leitner://")) {
                        val uri = Uri.parse(url)
                        SplashActivity.route(activity, uri)
                    } else if (url != null) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        activity.startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }

            // For example, with dates A, A, B, row 0 shows A, row 1 hides its date and row 2 shows
            // B. Both branches set the visibility because a recycled row may still have its date
            // hidden.
            if (position != 0) {
                if (item.dateFa == items[position - 1].dateFa)
                    itemView.findViewById<TextView>(ResourceIds.tvDate).visibility = View.GONE
                else
                    itemView.findViewById<TextView>(ResourceIds.tvDate).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(ResourceIds.tvDate).visibility = View.VISIBLE
            }

            TypefaceApplier(itemView)

        }

    }

}
