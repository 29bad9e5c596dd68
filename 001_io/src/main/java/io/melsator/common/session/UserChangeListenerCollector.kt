/*
 * Maps each Preferences snapshot to the User decoded from the JSON string stored under KEY_USER
 * and forwards the result downstream.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserChangeListenerCollector(
    private val collector: FlowCollector<User?>
) : FlowCollector<Preferences> {

    override suspend fun emit(map: Preferences) {
        collector.emit(
            map[SessionPrefImpl.KEY_USER]?.run {
                runCatching { json.decodeFromString<User>(this) }
                    .onFailure {
                        // an empty stored value is not reported as a parsing error
                        if (isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $this")
                            it.printStackTrace()
                        }
                    }
                    .getOrNull()
            }
        )
    }

}
