/*
 * Turns each Preferences update into a map of string keys to integer counts by decoding a JSON
 * string fetched through SessionPrefImpl.getValue under KEY_TWITTERS_COUNT. The snapshot passed to
 * emit is not read.
 */
package io.melsator.common.session

import androidx.datastore.preferences.core.Preferences
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.coroutines.flow.FlowCollector

internal class TwittersCountersCollector(
    private val collector: FlowCollector<Map<String, Int>>,
    private val impl: SessionPrefImpl
): FlowCollector<Preferences> {
    override suspend fun emit(map: Preferences) {
        val value = impl.getValue(SessionPrefImpl.KEY_TWITTERS_COUNT)
        SLRLog.i("SessionPrefImpl", "Twitters get after $value")
        collector.emit(
            (impl.getValue(SessionPrefImpl.KEY_TWITTERS_COUNT))?.run {
                runCatching { json.decodeFromString<HashMap<String, Int>>(this) }
                    .onFailure {
                        // an empty stored value is not reported as a parsing error
                        if (isNotEmpty()) {
                            SLRLog.w("JsonUtil", "json parsing exception:  $this")
                            it.printStackTrace()
                        }
                    }
                    .getOrNull()
            }.orEmpty()
        )
    }
}
