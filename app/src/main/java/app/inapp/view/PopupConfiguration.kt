/*
 * Holds a popup's layout type, width, height and gravity, which InAppDisplayer.show applies to the
 * window.
 */
package app.inapp.view

import m.a.a.piam.layout.LayoutType

data class PopupConfiguration(
    val type : LayoutType,
    val width: Int,
    val height: Int,
    val gravity: Int
) {
    override fun toString(): String {
        return "PiamWindowConfiguration(type=$type, width=$width, height=$height, gravity=$gravity)"
    }
}
