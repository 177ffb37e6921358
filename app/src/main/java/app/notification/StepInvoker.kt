/*
 * Runs the wrapped step handler's action when invoked.
 */
package app.notification

internal class StepInvoker(private val step: StepHandler) : () -> Unit {
    override fun invoke() {
        this.step.action.invoke()
    }
}
