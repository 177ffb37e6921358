/*
 * Handles a category being picked in ArticlesActivity. It switches the activity to that category
 * and reloads its articles from scratch, but only once the activity has left its first load.
 */
package app.callbacks

import academy.capsule.leitner.app.android.models.Category
import academy.capsule.leitner.app.android.views.activities.ArticlesActivity
import android.view.View
import android.widget.AdapterView

class ArticlesCategorySelectedListener(private val activity:ArticlesActivity): AdapterView.OnItemSelectedListener
{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        // A position past the end of categories is ignored. For example, with 3 categories,
        // position 3 does nothing.
        if(activity.categories.size>position)
        {
            // While firstLoad is true, selections are dropped. ArticlesResetFlagTask clears this
            // flag.
            if (!activity.firstLoad)
            {
                val category: Category? = activity.categories[position]
                val catId = category?.id
                // A null category, or one with a null id, leaves the current list and category
                // untouched.
                if (catId != null)
                {
                    activity.categoryId = catId
                    activity.noMoreArticles = false
                    activity.articles.clear()
                    // The flag and list are reset before loading, so the load with 0 starts from
                    // an empty list.
                    activity.loadArticles(0)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
