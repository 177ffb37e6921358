/*
 * Caps playback length: when run, it starts a timer for the sound's duration and then stops the
 * given MediaPlayer if it is still playing.
 */
package app.notification

import android.media.MediaPlayer
import app.init.Schedulers
import app.utils.rx.subscribeLogged as subscribeWithTags
import io.reactivex.Completable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

internal class MaxSoundDurationTimer(private val sound: SoundSource,
                                    private val player: MediaPlayer) : Action {
    override fun run() {
        // The timer and the stop run on Schedulers.cpuThread; e.g. a 5 second duration stops the
        // player 5000 ms after run() is called.
        Completable.timer(sound.duration.inMillis(), TimeUnit.MILLISECONDS, Schedulers.cpuThread)
                .subscribeWithTags("Notification") {
                    if (player.isPlaying) player.stop()
                }
    }
}
