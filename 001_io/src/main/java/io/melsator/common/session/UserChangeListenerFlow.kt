/*
 * Adapts an upstream Preferences flow into a flow of the current User, creating a fresh
 * UserChangeListenerCollector for each collector that subscribes.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserChangeListenerFlow(
    private val upstream: Flow<Preferences>,
): Flow<User?> {
    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(UserChangeListenerCollector(collector))
    }
}
