/*
 * Handles the home screen's two buttons by type. Type 0 returns the package list to the top level
 * by resetting parentId to "0" and reloading, and type 1 opens ProfileActivity. The fragment must
 * be a HomeFragment.
 */
package app.settings.dialogs

import academy.capsule.leitner.app.android.views.activities.ProfileActivity
import android.content.Intent
import android.view.View

class HomeClickListener(val type: Int, val fragment: Any) : View.OnClickListener {
    override fun onClick(v: View) {

        when(type) {
            0 -> {
                // back
                with(fragment as HomeFragment) {
                    parentId = "0"

                    refresh()
                }
            }

            1 -> {

                val home = fragment as HomeFragment
                val intent = Intent(home.activity, ProfileActivity::class.java)
                home.startActivity(intent)

            }

        } // when
    } // fun onClick
}
