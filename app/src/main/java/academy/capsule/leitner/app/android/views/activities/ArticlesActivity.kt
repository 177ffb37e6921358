/*
 * Lists articles in a two-column grid, paging them in from the server as the user scrolls,
 * optionally limited to bookmarked ones. onCreate wires the toolbar, adapter and scroll listener
 * and starts the first load. loadArticles shows a loading overlay and sends a request whose offset
 * is the number of articles already held. The static handleResponse appends the parsed articles,
 * fills the category spinner once and schedules a flag reset. The loading and noMoreArticles flags
 * are shared by the scroll listener and these steps, and keep requests from overlapping or running
 * past the last page.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Article
import academy.capsule.leitner.app.android.models.Category
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ArticlesCategorySelectedListener
import app.callbacks.ArticlesResetFlagTask
import app.callbacks.BaseActivity
import app.leitner.data.ApiRequest
import app.leitner.data.ResourceIds
import app.ui.adapters.ArticleAdapter
import app.ui.views.LoadingOverlay
import org.json.JSONException
import org.json.JSONObject

class ArticlesActivity : BaseActivity() {

    /**
     * Built in onCreate over the articles list, so notifying it after an append is enough to show
     * the new items.
     */
    var adapter: ArticleAdapter? = null
    /**
     * Sent as category_id on every request; 0 matches the catch-all entry placed first in the
     * spinner.
     */
    var categoryId: Int = 0
    /**
     * Becomes true when a page returns an empty articles array; after that, scrolling no longer
     * triggers loads.
     */
    var noMoreArticles = false

    /**
     * Filled only from the first response that carries categories; its order matches the spinner's
     * entries.
     */
    val categories = ArrayList<Category>()
    val articles = ArrayList<Article>()
    var firstLoad = true
    /**
     * Starts true so the scroll listener cannot fire before the first load is under way.
     */
    var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_articles)

        // Mode 0 = normal nav (favorites icon), mode 1 = already in favorites view
        val favorites = intent.getIntExtra("favorites", 0)

        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)

        // Back icon
        app.ui.views.ToolbarIconButton.create(self,
            findViewById<Toolbar>(ResourceIds.toolbar),
            R.drawable.ic_back,
            Gravity.RIGHT,
            ActionClickListener(0, this))

        // App icon
        val icon = app.ui.views.ToolbarIconButton.create(this,
            findViewById<Toolbar>(ResourceIds.toolbar),
            R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
        icon.layoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)

        // Bookmark nav — opens favorites view, only shown in normal mode (mode 0)
        if (favorites == 0) {
            // Added only when favorites is 0, so the favorites screen cannot stack yet another
            // favorites screen from its own toolbar.
            app.ui.views.ToolbarIconButton.create(self,
                findViewById<Toolbar>(ResourceIds.toolbar),
                R.drawable.ic_bookmark_list,
                Gravity.RIGHT,
                ActionClickListener(1, this))
        }

        if (favorites == 0) {
            findViewById<TextView>(ResourceIds.tvTitle).text =
                getString(R.string.articles_list)
        } else {
            findViewById<TextView>(ResourceIds.tvTitle).text =
                getString(R.string.favorite_articles_list)
        }

        adapter = ArticleAdapter(this, articles)
        findViewById<RecyclerView>(ResourceIds.rcContent).adapter = adapter

        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ResourceIds.rcContent).layoutManager = layoutManager
        findViewById<RecyclerView>(ResourceIds.rcContent)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can reach the end. For example, with 6 children
                    // attached, the first visible item at position 14 and 20 items in total, 6 +
                    // 14 >= 20, so the next page loads unless a load is in flight or the server
                    // has run out.
                    if (dy > 0) {
                        val visibleItemCount = layoutManager.childCount
                        val totalItemCount = layoutManager.itemCount
                        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                        if (!loading && !noMoreArticles &&
                            visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loadArticles(favorites)
                        }
                    }
                }
            })

        // Loads the first page; the scroll listener requests every later one.
        loadArticles(favorites)

        app.ui.views.TypefaceApplier(window.decorView)
    }

    fun loadArticles(favorites: Int) {
        // Set before the request so that scrolling during it cannot start a second load.
        loading = true
        // Later pages get a hand-built loading2 overlay; the first page uses LoadingOverlay.show.
        if (articles.size > 0) {
            // Reuse-style overlay from the loading2 layout while more pages load
            val group: ViewGroup = findViewById<RelativeLayout>(ResourceIds.rootView)
            val overlay = LoadingOverlay()
            overlay.container = group
            val loadingView = overlay.loadingView
            if (loadingView == null) {
                val view = LayoutInflater.from(group.context)
                    .inflate(R.layout.loading2, overlay.container, false)
                overlay.loadingView = view
                val container = overlay.container
                if (container is RelativeLayout) {
                    // -1 is MATCH_PARENT in both dimensions, so the overlay covers the root, and
                    // the params class has to match the container type.
                    view.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                } else if (container is LinearLayout) {
                    view.layoutParams = LinearLayout.LayoutParams(-1, -1)
                } else {
                    view.layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
                }
                overlay.container.addView(overlay.loadingView)
            } else {
                loadingView.visibility = View.VISIBLE
            }
            // Kept in presenter so that onRemoved can hide whichever overlay was shown.
            presenter = overlay
        } else {
            presenter = LoadingOverlay.show(findViewById<RelativeLayout>(ResourceIds.rootView))
        }
        val request = ApiRequest.create(self, "https://api.app.example/article")
        request.addParam("category_id", categoryId)
        // The count already held serves as the offset, so each request continues from the end of
        // the list.
        request.addParam("loaded_count", articles.size)
        request.addParam("just_favorites", favorites)
        request.withAuthToken()
        request.send(object : ApiRequest.ItemListener {
            override fun onAdded(response: String, status: Int) {
                // not used
            }

            override fun onUpdated(response: String, status: Int) {
                try {
                    // A malformed body or a missing required key throws JSONException, which is
                    // only printed here; items parsed before the failure stay in the list.
                    handleResponse(this@ArticlesActivity, JSONObject(response))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onRemoved(response: String, status: Int) {
                // Hides the overlay and reopens paging; onUpdated touches neither.
                presenter?.hide()
                loading = false
            }
        })
    }

    companion object {
        /**
         * Reads and writes the activity's lists, flags and views, and must run on the main thread
         * because it touches the adapter and the spinner.
         */
        fun handleResponse(activity: ArticlesActivity, res: JSONObject) {
            if (res.has("articles")) {
                val list = res.getJSONArray("articles")
                // An empty page marks the end; a response with no articles key leaves
                // noMoreArticles unchanged.
                if (list.length() == 0) {
                    activity.noMoreArticles = true
                } else {
                    for (i in 0..list.length() - 1) {
                        val articleModel = Article()
                        val item = list.getJSONObject(i)
                        articleModel.id = item.getInt("id")
                        articleModel.title = item.getString("title")
                        articleModel.image = item.getString("image")
                        articleModel.link = item.getString("link")
                        articleModel.createdAtFa = item.getString("created_at_fa")
                        articleModel.isBookmarked = item.getInt("is_bookmark")
                        if (item.has("category")) {
                            val cat = item.getJSONObject("category")
                            val categoryModel = Category()
                            categoryModel.id = cat.getInt("id")
                            articleModel.category = categoryModel
                            categoryModel.name = cat.getString("name")
                        }
                        activity.articles.add(articleModel)
                    }
                    // Refreshes the whole grid once per page, and only when at least one item was
                    // added.
                    activity.adapter!!.notifyDataSetChanged()
                }
            }

            // The size check builds the spinner only once, from the first response that has
            // categories; later pages skip this step.
            if (res.has("categories") && activity.categories.size == 0) {
                val categories = res.getJSONArray("categories")
                val cats = ArrayList<String>()
                // A synthetic first entry with id 0, so spinner position 0 maps to the unfiltered
                // category id the activity starts with.
                val catAll = Category()
                catAll.name = "همه دسته ها"
                catAll.id = 0
                activity.categories.add(catAll)
                cats.add(catAll.name)
                for (i in 0..categories.length() - 1) {
                    val cat = categories.getJSONObject(i)
                    val categoryModel = Category()
                    categoryModel.name = cat.getString("name")
                    categoryModel.id = cat.getInt("id")
                    activity.categories.add(categoryModel)
                    cats.add(categoryModel.name)
                }

                // cats and activity.categories are filled in the same order, so a spinner position
                // indexes directly into activity.categories.
                val adapter = ArrayAdapter<String>(activity,
                    R.layout.adapter_spinner_article, R.id.tvText, cats)
                adapter.setDropDownViewResource(R.layout.adapter_spinner_article2)

                activity.findViewById<Spinner>(ResourceIds.spinner).adapter = adapter
                activity.findViewById<Spinner>(ResourceIds.spinner)
                    .onItemSelectedListener = ArticlesCategorySelectedListener(activity)
            }

            // Runs for every response, 500 ms later; the no-argument Handler binds to the calling
            // thread's looper.
            android.os.Handler().postDelayed(ArticlesResetFlagTask(activity), 500)
        }
    }
}
