/*
 * Predicate that lets a SyncStatus pass only when it equals GENERATED.
 */
package app.core

import app.sync.state.SyncStatus
import io.reactivex.functions.Predicate

internal object GeneratedStatePredicate : Predicate<SyncStatus> {
    override fun test(it: SyncStatus): Boolean = it == SyncStatus.GENERATED
}
