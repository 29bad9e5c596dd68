/*
 * Forwards the value stored under one key from each Preferences snapshot, emitting null whenever
 * that key is absent.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ValueCollector<T: Any>(
    private val collector: FlowCollector<T?>,
    private val key: Preferences.Key<T>
): FlowCollector<Preferences> {
    override suspend fun emit(map: Preferences) {
        collector.emit(map[key])
    }
}
