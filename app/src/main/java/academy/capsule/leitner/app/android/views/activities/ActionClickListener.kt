/*
 * Routes ArticlesActivity toolbar clicks by a code fixed at construction. The favorites case
 * starts a new ArticlesActivity on top instead of reloading the current one, and codes other than
 * 0 and 1 do nothing.
 */
package academy.capsule.leitner.app.android.views.activities

import android.content.Intent
import android.view.View

/**
 * ArticlesActivity toolbar actions.
 * actionCode: 0 = back (finish), 1 = favorites (opens ArticlesActivity with favorites=1).
 */
class ActionClickListener(private val actionCode: Int, private val activity: ArticlesActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> activity.finish()
            1 -> {
                val intent = Intent(activity, ArticlesActivity::class.java)
                intent.putExtra("favorites", 1)
                activity.startActivity(intent)
            }
        }
    }
}
