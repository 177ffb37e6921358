/*
 * Once prepared, starts the adapter's mediaPlayer and shows a loading icon on the pending image,
 * if one is set.
 */
package app.review.pager

import academy.capsule.leitner.android.R
import android.media.MediaPlayer

internal class PlaybackStartListener(private val holder: ReviewPagerAdapter) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        holder.mediaPlayer!!.start()
        if (holder.pendingImage != null) holder.pendingImage!!.setImageResource(R.drawable.ic_loading)
    }
}
