/*
 * When playback finishes, puts the saved drawable back on the adapter's pending image and clears
 * both fields, but only if both are set.
 */
package app.review.pager

import android.media.MediaPlayer

internal class PlaybackEndListener(private val holder: ReviewPagerAdapter) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        if (holder.pendingDrawable != null) {
            if (holder.pendingImage != null) {
                holder.pendingImage!!.setImageDrawable(holder.pendingDrawable)
                holder.pendingDrawable = null
                holder.pendingImage = null
            }
        }
    }
}
