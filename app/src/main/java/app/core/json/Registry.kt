package app.core.json

import co.brimevio.plus.internal.ComponentRegistry

/** The SDK component registry (see [ComponentRegistry]). */
val registry: ComponentRegistry get() = ComponentRegistry
