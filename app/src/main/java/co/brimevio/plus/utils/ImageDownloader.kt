package co.brimevio.plus.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import app.log.BrimevioLog
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Downloads images for notifications and in-app messages, blocking the calling thread. Images
 * are kept in memory and in the app's cache directory, so an image preloaded earlier (e.g. while
 * a notification was built) is shown without another download.
 */
class ImageDownloader(private val context: Context, private val httpUtils: HttpUtils) {

    private val cacheDir: File get() = File(context.cacheDir, "brimevio_images").apply { mkdirs() }

    /** The image at [url]; throws an [IOException] when it cannot be downloaded or decoded. */
    fun download(url: String): Bitmap {
        memoryCache.get(url)?.let { return it }
        val file = File(cacheDir, fileName(url))
        val bytes = if (file.exists()) file.readBytes() else httpUtils.download(url).blockingGet().also {
            try {
                file.writeBytes(it)
            } catch (e: IOException) {
                BrimevioLog.debug("Image", "Could not cache image: ${e.message}")
            }
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) {
            file.delete()
            throw IOException("Could not decode image $url")
        }
        memoryCache.put(url, bitmap)
        return bitmap
    }

    /** Same as [download]; a null url fails like a bad one. */
    fun getBitmap(url: String?): Bitmap = download(url ?: throw IOException("No image url"))

    /** Same as [download]; a null url fails like a bad one. */
    fun loadBitmap(url: String?): Bitmap = download(url ?: throw IOException("No image url"))

    /** Same as [download]; a null url fails like a bad one. */
    fun loadImage(url: String?): Bitmap = download(url ?: throw IOException("No image url"))

    /** Same as [download]; a null url fails like a bad one. */
    fun load(url: String?): Bitmap = download(url ?: throw IOException("No image url"))

    /** Fetches the image at [url] into the caches; failures are only logged. */
    fun preload(url: String) {
        try {
            download(url)
        } catch (e: Exception) {
            BrimevioLog.warn("Image", "Could not preload image", e, "Url" to url)
        }
    }

    private fun fileName(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    private companion object {
        /** Shared by all downloaders; sized in kilobytes, up to 1/16 of the app's heap. */
        val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 16).toInt()) {
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
        }
    }
}
