package co.brimevio.plus.internal

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's single registry of module components, public APIs and hooks.
 *
 * Each module publishes its component (under its module name and class) when it initializes;
 * other modules, services and views look components up by class. The other registry spellings
 * in the code base (`registry`, `NotificationHolder`, `ServiceLocator`, `ComponentLocator`,
 * `Core`) all refer to this object.
 */
object ComponentRegistry {
    /** Registered components, by the class they were published under. */
    private val components = ConcurrentHashMap<Class<*>, Any>()

    /** Registered public APIs, by the class they were published under. */
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    /** Module name for each published component or API class. */
    private val moduleNames = ConcurrentHashMap<Class<*>, String>()

    private val registeredHooks = CopyOnWriteArrayList<Any>()

    /** Same object, for callers that reach the registry through an `instance` member. */
    val instance: ComponentRegistry get() = this

    /** Same object, for callers that reach the registry through a `holder` member. */
    val holder: ComponentRegistry get() = this

    /** Names of the modules that have published a component or an API. */
    val modules: Set<String> get() = moduleNames.values.toSet()

    /** Hooks registered by modules, in registration order. */
    val hooks: List<Any> get() = registeredHooks.toList()

    /** Publishes [component] of module [name] under [cls], replacing an earlier one. */
    fun <T : Any> putComponent(name: String, cls: Class<T>, component: T) {
        components[cls] = component
        moduleNames[cls] = name
    }

    /** Publishes the public API object [api] of module [name] under [cls]. */
    fun <T : Any> putApi(name: String, cls: Class<T>, api: T) {
        apis[cls] = api
        moduleNames[cls] = name
    }

    /** Adds a hook that other parts (e.g. registration) collect with [hooksOf]. */
    fun registerHook(hook: Any) {
        if (!registeredHooks.contains(hook)) registeredHooks.add(hook)
    }

    /** The registered hooks that are instances of [cls]. */
    fun <T> hooksOf(cls: Class<T>): List<T> = registeredHooks.filter { cls.isInstance(it) }.map { cls.cast(it) }

    /** The component published under [cls], or one that implements it; null when absent. */
    fun <T> getComponent(cls: Class<T>): T? = find(components, cls)

    /** The public API published under [cls], or one that implements it; null when absent. */
    fun <T> getApi(cls: Class<T>): T? = find(apis, cls)

    /** A component or, failing that, an API of type [cls]; null when neither is registered. */
    operator fun <T> get(cls: Class<T>): T? = getComponent(cls) ?: getApi(cls)

    /** Same as [get], throwing [ComponentNotAvailableException] when nothing is registered. */
    fun <T> require(cls: Class<T>, moduleName: String): T =
        get(cls) ?: throw ComponentNotAvailableException(moduleName)

    /** Alias of [get] for optional dependencies. */
    fun <T> getOptionalDependency(cls: Class<T>): T? = get(cls)

    /** Alias of [get]. */
    fun <T> tryGet(cls: Class<T>): T? = get(cls)

    /** Removes everything; used when the SDK is started again (e.g. in tests). */
    fun clear() {
        components.clear()
        apis.clear()
        moduleNames.clear()
        registeredHooks.clear()
    }

    private fun <T> find(map: Map<Class<*>, Any>, cls: Class<T>): T? {
        map[cls]?.let { return cls.cast(it) }
        return map.values.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
    }
}
