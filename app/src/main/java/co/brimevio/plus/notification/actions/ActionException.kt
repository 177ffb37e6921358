package co.brimevio.plus.notification.actions

/** A notification action could not run (no target activity, no component, bad data). */
class ActionException(message: String, cause: Throwable? = null) : Exception(message, cause)
