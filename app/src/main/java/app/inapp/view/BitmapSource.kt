/*
 * Emits one bitmap fetched with the displayer's imageDownloader, then completes. An empty URL
 * completes with no item, and any exception is passed to onError.
 */
package app.inapp.view

import android.graphics.Bitmap
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class BitmapSource(
    private val displayer: InAppDisplayer,
    private val imageUrl: String
) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        if (imageUrl.isEmpty()) {
            try {
                emitter.onComplete()
            } catch (t: Exception) {
                emitter.onError(t)
            }
            return
        }
        try {
            // Runs on the subscribing thread, so the caller's subscribeOn chooses where the
            // download happens.
            val image = displayer.imageDownloader
                .download(imageUrl)

            emitter.onNext(image)
            emitter.onComplete()
        } catch (t: Exception) {
            emitter.onError(t)
        }
    }
}
