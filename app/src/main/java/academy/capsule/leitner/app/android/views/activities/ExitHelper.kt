package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.app.android.G

/**
 * Leaves the app by finishing every activity that BaseActivity recorded in G.activities.
 */
object ExitHelper {
    fun exit() {
        for (activity in G.activities) activity.finish()
    }
}
