/*
 * Lets the user choose a size from a fixed list of values for each package. The choice is stored
 * in preferences under "package_size" plus the package id, with 20 as the default. getView
 * recycles rows the same way as the other adapters and then calls bind. bind sets the package name
 * and gives the spinner a new adapter. It selects the stored value, and only after that attaches a
 * listener that writes each new choice back.
 */
package app.adapters.listitems

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Package
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.leitner.data.ResourceIds
import org.json.JSONException

/**
 * A null activity throws here, when the adapter is constructed.
 */
class PackageSizeAdapter(activity: Activity?, items: ArrayList<Package>) : ArrayAdapter<Package>(activity!!, R.layout.adapter_package_size, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View

        val holder: ViewHolder

        if (convertView == null) {

            // this a new view instance

            view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_package_size, parent, false)


            holder = ViewHolder(view)


            view.tag = holder

        } else {

            // this is a recycled view

            val tag = convertView.tag

            // A recycled row that has no holder in its tag throws instead of being rebound.
            if (tag == null)
                throw NullPointerException("null cannot be cast to non-null type academy.capsule.leitner.app.android.views.adapters.listview.PackageSizeAdapter.ViewHolder")

            holder = tag as ViewHolder

            view = convertView

        }

        // A JSONException from bind is only printed, and the row is still returned.
        try {
            holder.bind(position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return view

    }

    inner class ViewHolder(val itemView: View) {

        fun bind(position: Int) {

            val item = getItem(position)

            itemView.findViewById<TextView>(ResourceIds.tvName).text = item!!.nameFa
            // Every entry must be a plain integer string, because the listener stores it with
            // Integer.parseInt.
            val arr = arrayOf("5", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100")
            // A recycled row still holds the listener of the package it showed before; it is
            // dropped first so that setting this package's size doesn't store it for that one.
            itemView.findViewById<Spinner>(ResourceIds.spPackageSize).onItemSelectedListener = null
            val adapter = ArrayAdapter(context, R.layout.adapter_spinner_article, R.id.tvText, arr)
            adapter.setDropDownViewResource(R.layout.adapter_spinner_article2)
            itemView.findViewById<Spinner>(ResourceIds.spPackageSize).adapter = adapter

            // For example, with no stored value the lookup gives "20", which matches index 2. A
            // stored value not in arr, such as 25, matches nothing, so this loop selects no entry.
            val packageSize = G.getPreferences().getInt("package_size" + item.id, 20).toString()
            for (i in arr.indices) {
                if (arr[i] == packageSize) {
                    itemView.findViewById<Spinner>(ResourceIds.spPackageSize).setSelection(i)
                }
            }

            // The position here is the spinner's choice, not the row's position, and it indexes
            // arr directly.
            itemView.findViewById<Spinner>(ResourceIds.spPackageSize).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val packageSize = arr[position]
                    G.getPreferences().edit().putInt("package_size" + item.id, Integer.parseInt(packageSize)).apply()
                }

                // Left empty, so clearing the selection leaves the stored size unchanged.
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }

    }

}
