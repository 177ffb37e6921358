package app.ui.adapters

import android.view.View
import kotlinx.android.synthetic.main.adapter_video.view.*

class VideoPlayListener(val adapter: VideoAdapter, val holder: VideoAdapter.VideoViewHolder, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        holder.itemView.player.visibility = View.VISIBLE
        holder.itemView.player.A(
            r.a.a(
                adapter.images[position].link, ""
            ), 1
        );
        holder.itemView.player.h.performClick()
        holder.itemView.player.E()
        // Replaces the click handler but still forwards to the player's own onClick, then notifies
        // the listener.
        holder.itemView.player.h.setOnClickListener{


            holder.itemView.player.onClick(it)
            adapter.listener.onComplete()
        }
        // Fires once when playback is started, besides every later click on h.
        adapter.listener.onComplete()

        // Hides the thumbnail and play icon so the player is visible.
        holder.itemView.imgImage.visibility = View.GONE
        holder.itemView.imgPlay.visibility = View.GONE
    }
}
