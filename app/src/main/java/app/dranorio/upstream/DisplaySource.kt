package app.dranorio.upstream

import co.brimevio.plus.common.DisplayInfo
import javax.inject.Provider

/** The display facts sent with the device info. */
class DisplaySource(private val displayInfo: DisplayInfo) {
    /** Screen width and height in pixels. */
    fun collect(): Map<String, Any?> {
        val size = displayInfo.screenSize()
        return mapOf("screen_width" to size.x, "screen_height" to size.y)
    }
}

/** Builds a [DisplaySource] from the display info provider. */
class DisplaySourceFactory(val displayInfoProvider: Provider<DisplayInfo>) : Provider<DisplaySource> {
    override fun get(): DisplaySource = DisplaySource(displayInfoProvider.get())
}
