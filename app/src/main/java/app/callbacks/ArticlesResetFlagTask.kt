/*
 * Clears ArticlesActivity.firstLoad. After that, ArticlesCategorySelectedListener acts on category
 * selections.
 */
package app.callbacks

import academy.capsule.leitner.app.android.views.activities.ArticlesActivity

class ArticlesResetFlagTask internal constructor(private val activity: ArticlesActivity): Runnable
{
    override fun run()
    {
        activity.firstLoad = false
    }
}
