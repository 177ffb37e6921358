/*
 * Runnable that finishes the activity reached through its owner's outer reference.
 */
package app.activity

class ActivityFinisher(val owner: ActivityCallback) : Runnable {
    override fun run() {
        owner.outer.activity.finish()
    }
}
