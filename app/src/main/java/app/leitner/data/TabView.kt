/*
 * Builds a tab from the tab layout, an icon resource and a label string resource, and colours both
 * by the selected state. The label and the icon switch between the tabActive and tabDeactive
 * colours through state lists, so selecting the tab needs no further code.
 */
package app.leitner.data

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.views.TypefaceApplier
import androidx.appcompat.content.res.AppCompatResources

internal class TabView(context: Context,
                       icon: Int,
                       label: Int) : LinearLayout(context) {

    init {
        inflate(context, R.layout.tab, this)
        val imgIcon: ImageView = findViewById(R.id.imgIcon)
        val txtLabel: TextView = findViewById(R.id.txtLabel)
        txtLabel.setText(label)
        // The size is in sp.
        txtLabel.setTextSize(12f)
        // The two states cover selected and not selected. The first state that matches picks the
        // colour, so a selected tab gets tabActive.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
                context.resources.getColor(R.color.tabActive),
                context.resources.getColor(R.color.tabDeactive)
        )
        txtLabel.setTextColor(ColorStateList(states, colors))
        val iconStates = StateListDrawable()
        val deactiveImage = AppCompatResources.getDrawable(context, icon)
        val activeImage = AppCompatResources.getDrawable(context, icon)
        // SRC_IN keeps the icon's shape and fills it with the tint colour.
        activeImage?.setColorFilter(resources.getColor(R.color.tabActive), PorterDuff.Mode.SRC_IN)
        deactiveImage?.setColorFilter(resources.getColor(R.color.tabDeactive), PorterDuff.Mode.SRC_IN)
        iconStates.addState(intArrayOf(android.R.attr.state_selected), activeImage)
        iconStates.addState(intArrayOf(-android.R.attr.state_selected), deactiveImage)
        imgIcon.setImageDrawable(iconStates)
        TypefaceApplier(txtLabel, G.lalezarFont)
    }
}
