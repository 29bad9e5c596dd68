/*
 * Handles each stream-data emission by first cancelling any delayed job held in the shared Ref,
 * then putting the event's counter into state; non-null data loads advertising, is stored on the
 * model and fires the launch-button analytics event, while null starts a delayed recheck of stream
 * visibility.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.StreamData
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class SubToEventChangesCollector(
    private val streamDataNullJob: Ref.ObjectRef<Job?>,
    private val model: MelsaTorViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<StreamData?> {
    override suspend fun emit(value: StreamData?) {
        val streamData = value
        // Cancelling first stops a recheck started by an earlier null from changing state after
        // real data arrives.
        streamDataNullJob.element?.cancel()
        val counter = model.gamesRepo.getCounterForEvent(streamData?.id)
        model.updateState { it.copy(counterModel = counter) }
        if (streamData != null) {
            model.loadAdvertising(streamData.id)
            model.streamData = streamData
            model.analyticsRepo.triggerLaunchButtonInitEvent()
        } else {
            // The job is kept in the shared Ref so the next emission can cancel it.
            streamDataNullJob.element = scope.launch {
                SubToEventChangesDelayCoroutine(model).run()
            }
        }
    }
}
