/*
 * Exposes the logged-in state as a Boolean flow by wrapping each upstream collection with a new
 * UserLoggedInListenerCollector, giving one emission per Preferences update.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserLoggedInListenerFlow(private val upstream: Flow<Preferences>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UserLoggedInListenerCollector(collector))
    }
}
