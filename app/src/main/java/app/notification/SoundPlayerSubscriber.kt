package app.notification

import android.media.AudioAttributes
import android.media.MediaPlayer
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Streams [sound] into [player] as a notification sound and starts it; completes once playback
 * has started, fails when the sound cannot be loaded. [MaxSoundDurationTimer] stops it later.
 */
class SoundPlayerSubscriber(private val sound: SoundSource, private val player: MediaPlayer) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        player.setAudioAttributes(AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build())
        player.setOnPreparedListener {
            it.start()
            emitter.onComplete()
        }
        player.setOnErrorListener { mp, what, extra ->
            mp.release()
            emitter.tryOnError(IllegalStateException("Could not play notification sound ${sound.url} ($what, $extra)"))
            true
        }
        try {
            player.setDataSource(sound.url)
            player.prepareAsync()
        } catch (e: Exception) {
            player.release()
            emitter.tryOnError(e)
        }
    }
}
