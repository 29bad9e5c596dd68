/*
 * Emits true for a snapshot only when KEY_TOKEN holds a non-empty value and KEY_USER is present.
 * For example, an empty token string gives false.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UserLoggedInListenerCollector(
    private val collector: FlowCollector<Boolean>
): FlowCollector<Preferences> {
    override suspend fun emit(map: Preferences) {
        collector.emit(
            map[SessionPrefImpl.KEY_TOKEN].run { isNullOrEmpty() }.not() && map[SessionPrefImpl.KEY_USER] != null
        )
    }
}
