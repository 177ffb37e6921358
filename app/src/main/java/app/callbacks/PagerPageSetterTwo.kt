/*
 * Runnable that jumps the activity's pager straight to the stored position with no animation; a
 * missing pager view makes the !! throw.
 */
package app.callbacks

import academy.capsule.leitner.app.android.NonSwipeableViewPager
import academy.capsule.leitner.app.android.views.activities.LeitnerActivity
import app.leitner.data.ResourceIds

class PagerPageSetterTwo(val activity: LeitnerActivity, val position: Int) : Runnable {
    override fun run() {
        val pager = activity.findViewById<NonSwipeableViewPager>(ResourceIds.pager)!!
        pager.setCurrentItem(position, false)
    }
}
