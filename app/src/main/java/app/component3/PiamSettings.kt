package app.component3

import android.view.View
import co.brimevio.plus.common.ConfigSource

/**
 * Host-app customisation of the in-app message look. [view] replaces the built-in content view of
 * banners and modals as it is; otherwise a non-zero [defaultLayoutResource] is inflated instead of
 * the built-in layout. Zero means "use the built-in layout" (Android never hands out 0 as an id).
 */
class PiamSettings(val configSource: ConfigSource) {
    @Volatile
    var view: View? = null

    @Volatile
    var defaultLayoutResource: Int = 0
}
