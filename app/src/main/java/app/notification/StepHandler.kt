package app.notification

/** One build step: [action] runs as [step]; [fallback], when given, runs if [action] fails. */
class StepHandler(val step: NotificationStep, val action: () -> Unit, val fallback: (() -> Unit)? = null)
