package app.init

/**
 * Defines a module in the dependency graph
 *
 * @property name The name of the module
 * @property initializerClass The name of the module's initializer class
 */
class ModuleSpec(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String>
)
