/*
 * Shows video rows: each bind loads the thumbnail, fills the dialog and its translation, gives the
 * thumbnail and the player the same height from the screen width, and resets the row to its
 * thumbnail state. A tap on the thumbnail goes to VideoPlayListener, which sets up and starts the
 * player and calls the adapter's listener.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.models.Video
import app.callbacks.BaseActivity
import app.leitner.data.AppUtils
import app.leitner.data.CompletionListener
import app.ui.views.TypefaceApplier
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide

class VideoAdapter(val activity: BaseActivity, val images: ArrayList<Video>,
                   val listener: CompletionListener) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_video,parent,false)
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val itemView = holder.itemView

        Glide.with(itemView.context).load(images[position].thumbnail).into(itemView.findViewById<ImageView>(R.id.imgImage))

        // Row width in pixels: the screen width minus 10dp.
        val size = G.screenWidth - AppUtils.dpToPx(activity,10f)

        // Height is size*282/502 in Int arithmetic, multiplied first so the ratio doesn't truncate
        // to 0; a size of 1000 gives 282000/502 = 561.
        itemView.findViewById<ImageView>(R.id.imgImage).layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,size*282/502)
        itemView.findViewById<JzvdStd>(R.id.player).layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,size*282/502)

        // Hidden on every bind, and the thumbnail and play icon shown, so a recycled row shows the
        // thumbnail rather than the last player until tapped.
        itemView.findViewById<JzvdStd>(R.id.player).visibility = View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.imgPlay).visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.txtDialogTranslate).text = images[position].dialogTranslate
        itemView.findViewById<TextView>(R.id.txtDialog).text = images[position].dialog

        // The listener keeps the holder and this bind's position, so it plays the video bound
        // here.
        itemView.findViewById<ImageView>(R.id.imgImage).setOnClickListener(VideoPlayListener(this,holder,position))

        TypefaceApplier(itemView)
    }

    override fun getItemCount(): Int {return images.size}
}
