/*
 * On a thumbnail tap, reveals the row's player, sets it up with the video's link and an empty
 * title, and starts playback. It then replaces the start button's handler with one that keeps the
 * player's own onClick handling and also calls listener.onComplete. Last, it hides the thumbnail
 * and the play icon.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class VideoPlayListener(val adapter: VideoAdapter, val holder: VideoAdapter.VideoViewHolder, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        holder.itemView.findViewById<JzvdStd>(R.id.player).visibility = View.VISIBLE
        holder.itemView.findViewById<JzvdStd>(R.id.player).setUp(
            JZDataSource(
                adapter.images[position].link, ""
            ), Jzvd.SCREEN_NORMAL
        );
        holder.itemView.findViewById<JzvdStd>(R.id.player).startButton.performClick()
        holder.itemView.findViewById<JzvdStd>(R.id.player).startVideo()
        // The player's own onClick is called first, so its start and pause handling still runs
        // before the listener is told.
        holder.itemView.findViewById<JzvdStd>(R.id.player).startButton.setOnClickListener{


            holder.itemView.findViewById<JzvdStd>(R.id.player).onClick(it)
            adapter.listener.onComplete()
        }
        // Fires once when playback is started, besides every later click on the start button.
        adapter.listener.onComplete()

        holder.itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.imgPlay).visibility = View.GONE
    }
}
