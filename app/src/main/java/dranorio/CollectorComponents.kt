package dranorio

import m.a.a.json.BrimevioConfig

/**
 * Bundles the executor, scheduler and config so collectors receive them together.
 */
internal class CollectorComponents(
    val collectorExecutor: CollectorExecutor,
    val collectorScheduler: CollectorScheduler,
    val brimevioConfig: BrimevioConfig
)
