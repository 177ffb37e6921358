/*
 * Runnable that clears a shared boolean flag by setting it to false.
 */
package app.settings.dialogs

import kotlin.jvm.internal.Ref

internal class ResetFlagRunnable(
    private val flag: Ref.BooleanRef
) : Runnable {

    override fun run() {
        flag.element = false
    }
}
