/*
 * Turns each incoming presence update into a call on PresenceUseCase, then signals the downstream
 * collector with Unit. Updates on the "me" topic are dispatched by their kind. Group topics go to
 * a single handler. Presence on any other topic is ignored.
 */
package io.melsator.sdk.usecases

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import kotlinx.coroutines.flow.FlowCollector

internal class PresenceUseCaseStartListenPresenceCollector(
    private val collector: FlowCollector<Unit>,
    private val puc: PresenceUseCase
) : FlowCollector<TinodePres> {

    override suspend fun emit(value: TinodePres) {
        // Any exception thrown while logging or handling is caught and logged, so one bad update
        // does not end the collection.
        runCatching {
            SLRLog.i("PresenceUseCase", "On new presence: $value")
            when {
                value.topic == "me" -> {
                    when (value.what) {
                        TinodeWhat.ON -> puc.proceedMePresOn(value)
                        TinodeWhat.OFF -> puc.proceedMePresOff(value)
                        TinodeWhat.UPD -> puc.proceedMePresUpd(value)
                        TinodeWhat.ACS -> puc.proceedMePresAcs(value)
                        TinodeWhat.MSG -> puc.proceedMePresMsg(value)
                        TinodeWhat.UA -> puc.proceedMePresUa(value)
                        TinodeWhat.GONE -> puc.proceedMePresGone(value)
                        else -> { }
                    }
                }
                // Topics that are neither "me" nor group topics match no branch but still emit
                // Unit below.
                value.topic.isGroupTopic() -> {
                    puc.proceedTopicPress(value)
                }
            }
        }.onFailure { error ->
            SLRLog.i("PresenceUseCase", "On new presence result error: $error")
        }.also {

            // Runs after both success and failure, so downstream receives exactly one Unit per
            // incoming presence.
            collector.emit(Unit)
        }
    }

}
