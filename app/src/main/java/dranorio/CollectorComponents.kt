package dranorio

import m.a.a.json.BrimevioConfig

/**
 * Bundles the executor, scheduler and config so collectors receive them together.
 */
class CollectorComponents(
    val collectorExecutor: CollectorExecutor,
    val collectorScheduler: CollectorScheduler,
    val brimevioConfig: BrimevioConfig
)
