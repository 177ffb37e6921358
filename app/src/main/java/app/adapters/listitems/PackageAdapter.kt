/*
 * Lists packages, and a click on a row either opens that package's sub-packages or leads to
 * downloading or opening it. Each row is drawn by the companion's bindPackage. It looks up the
 * package in the promoted details saved in preferences and shows either a "bought" layout with a
 * remaining-days bar or a "buy" layout. On a click, the adapter first checks the database for
 * child packages, which are handed to SubPackagesListener. Otherwise it counts duplicated word and
 * lesson ids and resets the update date if any are found. It then opens DownloadActivity when
 * online. When offline, it opens PackageActivity, or shows a dialog asking for internet if the
 * update date holds the reset value. Because bindPackage is in the companion, callers can draw a
 * package without an adapter, and withBackground=false switches the row to black text and icons.
 */
package app.adapters.listitems

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Package
import academy.capsule.leitner.app.android.views.activities.DownloadActivity
import academy.capsule.leitner.app.android.views.activities.PackageActivity
import academy.capsule.leitner.app.android.views.customs.MyProgressBar
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.leitner.data.AppDatabase
import app.leitner.data.AppUtils
import app.leitner.data.ResourceIds
import app.ui.dialogs.AlertDialog
import app.ui.views.TypefaceApplier
import com.bumptech.glide.Glide
import org.json.JSONArray
import org.json.JSONException

/**
 * loadSubPackagesListener receives the package id only when the database has packages whose
 * parentId is that id.
 */
class PackageAdapter(
        context: Context,
        objects: ArrayList<Package>,
        private val loadSubPackagesListener: SubPackagesListener
) : ArrayAdapter<Package>(context, R.layout.adapter_package, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Both branches bind and return on their own, so each path must call bind before it
        // returns.
        if (convertView == null) {

            // this a new view instance

            val view = LayoutInflater.from(context).inflate(R.layout.adapter_package, parent, false)

            val holder = ViewHolder(view)

            view.tag = holder

            holder.bind(position)

            return view

        } else {

            // this is a recycled view

            val tag = convertView.tag ?: throw NullPointerException("null cannot be cast to non-null type academy.capsule.leitner.app.android.views.adapters.listview.PackageAdapter.ViewHolder")

            val holder = tag as ViewHolder

            holder.bind(position)

            return convertView

        }

    }

    inner class ViewHolder(private val itemView: View) {

        fun bind(position: Int) {

            val pack = getItem(position)

            // A null item skips all binding, including the click listener.
            if (pack != null) {

                bindPackage(context, pack, itemView, true)

                itemView.findViewById<FrameLayout>(ResourceIds.layoutMain).setOnClickListener { view ->

                    val packageId = pack.id

                    val db = AppDatabase.getInstance(context)

                    // The query selects every package whose parentId is this package's id, and a
                    // result above zero from queryRows sends the click to the listener instead of
                    // the download or open path.
                    val subPackageCount = db.queryRows("select * from packages where parentId = $packageId", null)

                    if (subPackageCount > 0) {
                        loadSubPackagesListener.onLoadSubPackages(pack.id)
                    } else {

                        val db = AppDatabase.getInstance(context)

                        val packId = pack.id

                        val database = db.readableDatabase

                        var repeatedData = 0

                        // GROUP BY with HAVING c > 1 keeps only wordIds that appear more than once
                        // in this package's lessons, so the cursor count is the number of distinct
                        // duplicated ids. For example, wordIds 5, 5, 5, 7, 7, 9 give 2.
                        val wordCursor = database.rawQuery(
                                "SELECT wordId, " +
                                        "COUNT(*) as c " +
                                        "FROM words " +
                                        "WHERE " +
                                        "wordLessonId in " + db.getLessonIdsInPackage(packId) + " " +
                                        "GROUP BY wordId " +
                                        "HAVING c > 1", null)

                        repeatedData += wordCursor.count
                        wordCursor.close()


                        // Same check for lessons: it counts the lessonIds that appear more than
                        // once under this packageId.
                        val lessonCursor = database.rawQuery(
                                "SELECT lessonId, " +
                                        "COUNT(*) as c " +
                                        "FROM lessons " +
                                        "WHERE " +
                                        "packageId = $packId " +
                                        "GROUP BY lessonId " +
                                        "HAVING c > 1", null)

                        repeatedData += lessonCursor.count
                        lessonCursor.close()


                        // duplicated words or lessons reset the package's update date
                        if (repeatedData != 0) {
                            // The reset value is the one the offline branch below compares
                            // against. For example, one duplicated word id makes repeatedData 1,
                            // the date is reset, and a later offline click shows the internet
                            // dialog instead of opening the package.
                            AppDatabase.getInstance(context).setPackageUpdateDate(pack.id, "0000-00-00 00:00:00")
                        }

                        // When online, the click always goes to DownloadActivity, whatever the
                        // stored update date is. FLAG_ACTIVITY_NEW_TASK is required when starting
                        // an activity from a context that may not be an Activity.
                        if (AppUtils.isOnline(context)) {
                            val intent = Intent(context, DownloadActivity::class.java)
                            intent.putExtra("packageId", pack.id)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } else {

                            val packageUpdateInfo = AppDatabase.getInstance(context).getPackageUpdateInfo(pack.id)

                            // Only the reset date blocks offline use; any other stored date opens
                            // PackageActivity directly.
                            if (packageUpdateInfo.updateDate == "0000-00-00 00:00:00") {

                                // The dialog is built with the context of the row's own view, not
                                // the adapter's context.
                                val alertDialog = AlertDialog(itemView.findViewById<FrameLayout>(ResourceIds.layoutMain).context)

                                alertDialog.setTitleText(context.getString(R.string.internet_needed))

                                alertDialog.messageView.text = context.getString(R.string.connect_your_internet)

                                alertDialog.setFirstButton(R.string.try_again) {
                                    alertDialog.dismiss()
                                    // Try again re-clicks the same row, which runs the whole check
                                    // again, including the online test.
                                    view.performClick()
                                }

                                alertDialog.setSecondButton(R.string.cancel) {
                                    alertDialog.dismiss()
                                }

                                alertDialog.show()

                            } else {
                                val intent = Intent(context, PackageActivity::class.java)
                                intent.putExtra("packageId", pack.id)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }


                        }
                    }

                }
            }

        }

    }

    companion object PackageBinder {

        /**
         * Fills a package row. Callers choose the colour scheme through withBackground, and this
         * adapter always passes true.
         */
        fun bindPackage(context: Context, pack: Package, itemView: View, withBackground: Boolean) {

            val packageId: Int? = pack.id

            // remainDays stays at -1 when no entry matches, when the preference is missing (the
            // default "[]" parses to an empty array), or when parsing fails. Any of these leads to
            // the buy layout.
            var remainDays = -1

            try {
                val promotedDetails = G.getPreferences().getString("promoted_packages_details", "[]")
                val promotedDetailsArray = JSONArray(promotedDetails)
                // The first entry whose package_id matches wins. A null pack id never matches, so
                // such a package always shows as not bought.
                for (i in 0 until promotedDetailsArray.length()) {
                    val packageId2 = promotedDetailsArray.getJSONObject(i).getInt("package_id")
                    if (packageId != null && packageId.toInt() == packageId2) {
                        remainDays = promotedDetailsArray.getJSONObject(i).getInt("remain_days")
                        break
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // A remain_days of zero or less is treated the same as not being promoted.
            if (remainDays > 0) {

                itemView.findViewById<LinearLayout>(ResourceIds.layoutDataBuy).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ResourceIds.layoutDataBaught).visibility = View.VISIBLE

                itemView.findViewById<TextView>(ResourceIds.tvTitle).text = pack.nameFa
                itemView.findViewById<TextView>(ResourceIds.tvDuration).text = context.getString(R.string.days, remainDays)

                // The bar's scale is one year, or two years once more than a year is left. For
                // example, 200 days draws 200 of 365 and 400 days draws 400 of 730.
                val maxDays = if (remainDays > 365) 730 else 365

                itemView.findViewById<MyProgressBar>(ResourceIds.prgDays).setDrawables(R.drawable.shape_progress_proccess_background_white, R.drawable.shape_progress_proccess_background_black)
                itemView.findViewById<MyProgressBar>(ResourceIds.prgDays).setThickness(4, 3)
                itemView.findViewById<MyProgressBar>(ResourceIds.prgDays).setProgress(remainDays, maxDays)

            } else {

                itemView.findViewById<LinearLayout>(ResourceIds.layoutDataBuy).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ResourceIds.layoutDataBaught).visibility = View.GONE

                itemView.findViewById<TextView>(ResourceIds.tvTitle2).text = pack.nameFa

            }

            Glide.with(context).load(pack.image).into(itemView.findViewById<ImageView>(ResourceIds.imgPackage))

            // Only the false branch recolours the text, icons and progress drawables.
            if (withBackground) {
                Glide.with(context).load(pack.background).placeholder(R.drawable.pic_background_package).into(itemView.findViewById<ImageView>(ResourceIds.imgBackground))
            } else {
                itemView.findViewById<TextView>(ResourceIds.tvTitle).setTextColor(context.resources.getColor(R.color.textBlack))
                itemView.findViewById<TextView>(ResourceIds.tvTitle2).setTextColor(context.resources.getColor(R.color.textBlack))
                itemView.findViewById<TextView>(ResourceIds.tvDesc).setTextColor(context.resources.getColor(R.color.textBlack))
                itemView.findViewById<TextView>(ResourceIds.tvDuration).setTextColor(context.resources.getColor(R.color.textBlack))
                itemView.findViewById<ImageView>(ResourceIds.imgPackage).setColorFilter(context.resources.getColor(R.color.textBlack))
                Glide.with(context).load(R.drawable.ic_basket_check_color).fitCenter().into(itemView.findViewById<ImageView>(ResourceIds.imgBasket))
                Glide.with(context).load(R.drawable.ic_basket_color).fitCenter().into(itemView.findViewById<ImageView>(ResourceIds.imgBasket2))
                itemView.findViewById<MyProgressBar>(ResourceIds.prgDays).setDrawables(R.drawable.shape_progress_proccess_default, R.drawable.shape_progress_proccess_background_gray)
                itemView.findViewById<MyProgressBar>(ResourceIds.prgDays).setThickness(4, 3)
            }

            TypefaceApplier(itemView)
            TypefaceApplier(itemView.findViewById<TextView>(ResourceIds.tvTitle), G.yekanEnNumFont)

        }

    }

    /**
     * Called by ViewHolder's click handler with the id of a package that has child packages.
     */
    interface SubPackagesListener {

        fun onLoadSubPackages(packageId: Int)

    }

}
