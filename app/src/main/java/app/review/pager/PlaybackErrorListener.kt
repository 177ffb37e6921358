/*
 * On a playback error, resets the player and restores the pending image as completion does.
 */
package app.review.pager

import android.media.MediaPlayer

internal class PlaybackErrorListener(private val holder: ReviewPagerAdapter) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mp!!.reset()
        if (holder.pendingDrawable != null) {
            if (holder.pendingImage != null) {
                holder.pendingImage!!.setImageDrawable(holder.pendingDrawable)
                holder.pendingDrawable = null
                holder.pendingImage = null
            }
        }
        // Returning false makes MediaPlayer also call its completion listener. With the pending
        // fields already cleared, that call changes nothing.
        return false
    }
}
