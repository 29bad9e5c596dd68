/*
 * Narrows an upstream Preferences flow to a nullable flow of a single key's value, delegating each
 * collection to a fresh ValueCollector.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueFlow<T: Any>(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<T>
): Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(ValueCollector(collector, key))
    }
}
