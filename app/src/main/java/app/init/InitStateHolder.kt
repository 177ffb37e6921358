package app.init

import co.brimevio.plus.CoreInitializer

/**
 * Gives init steps access to the initializer whose state they update
 * (`source.component()` is the SDK lifecycle).
 */
class InitStateHolder(val source: CoreInitializer)
