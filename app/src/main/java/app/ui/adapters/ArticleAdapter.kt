/*
 * Shows articles in a RecyclerView grid, filling each row's title, date and image and wiring its
 * open and share clicks. Each bind also sets the bookmark toggle from the article's isBookmarked.
 * A user toggle goes to BookmarkToggleListener, which calls postBookmark, and the reply reaches
 * ArticleBookmarkCallback, which restores the row's toggle. The image is made square, with its
 * size taken from the screen width and columns.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Article
import app.leitner.data.ApiRequest
import app.leitner.data.AppUtils
import app.ui.views.TypefaceApplier
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import unnamed.ArticleClickListener

class ArticleAdapter(val activity: Activity,val items: ArrayList<Article>, val columns: Float = 2.0f) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {

        val view = holder.itemView
        val context = view.context

        val article = items[position]

        view.findViewById<TextView>(R.id.tvTitle).text = article.title
        view.findViewById<TextView>(R.id.tvDate).text = article.createdAtFa
        Glide.with(context).load(article.image).into(view.findViewById<ImageView>(R.id.imgImage))

        view.findViewById<View>(R.id.layoutMain).setOnClickListener(ArticleClickListener(0,article,context))
        // a recycled row still holds the listener of the article it showed before
        view.findViewById<CompoundButton>(R.id.toggleBtnBookmark).setOnCheckedChangeListener(null)
        /**
         * Set while no listener is attached, so restoring the stored state on bind sends no
         * bookmark request; any isBookmarked value other than 1 shows unchecked.
         */
        view.findViewById<CompoundButton>(R.id.toggleBtnBookmark).isChecked = article.isBookmarked == 1

        view.findViewById<CompoundButton>(R.id.toggleBtnBookmark).setOnCheckedChangeListener(BookmarkToggleListener(this,view,article))
        view.findViewById<View>(R.id.imgShare).setOnClickListener(ArticleClickListener(1,this,article))

        val p = AppUtils.dpToPx(context, 20f)
        /**
         * Square side in pixels is the screen width over columns minus 20dp: a width of 1080, 2
         * columns and a p of 60 give 540 - 60 = 480, truncated by toInt.
         */
        val size = (G.screenWidth/columns - p).toInt()

        view.findViewById<ImageView>(R.id.imgImage).layoutParams = LinearLayout.LayoutParams(size , size)

        TypefaceApplier(view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_article,parent,false)
        )
    }

    override fun getItemCount(): Int {return items.size}

    companion object{
        /**
         * Sends an authenticated POST with the article id and a status of 1 for bookmarked or 0
         * for not. Only adapter.activity is used, and the row view goes to the callback so it can
         * bring the toggle back.
         */
        fun postBookmark(adapter: ArticleAdapter,articleId: Int,status: Int,view: View){
            val request = ApiRequest.create(adapter.activity, "https://api.example/article/favorite")
            request.method = ApiRequest.POST
            request.addParam("article_id",articleId)
            request.addParam("status",status)
            request.withAuthToken()
            request.send(ArticleBookmarkCallback(view))
        }
    }
}
