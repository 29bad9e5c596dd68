/*
 * Wraps an upstream Preferences flow so that each collection runs it through a new
 * TwittersCountersCollector, emitting one decoded count map per upstream update.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TwittersCountersFlow(
    private val upstream: Flow<Preferences>,
    private val impl: SessionPrefImpl,
): Flow<Map<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
        upstream.collect(TwittersCountersCollector(collector, impl))
    }
}
