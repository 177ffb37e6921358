package app.ui.click

class ClickThrottle {
    private var lastClickTime: Long = 0

    /**
     * Returns the time of the last accepted click. A new click is only accepted
     * if more than 1000 ms have passed since the previous accepted one.
     */
    fun throttle() : Long {
        val clickTime = System.currentTimeMillis()
        // Strictly greater than 1000 ms. Rejected clicks leave lastClickTime unchanged, and since
        // it starts at 0 the first click is always accepted.
        if (clickTime - lastClickTime > 1000) {
            lastClickTime = clickTime
        }
        return lastClickTime
    }
}
