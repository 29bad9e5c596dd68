/*
 * Holds shared game state: the latest points as a state flow readers can observe, and internal
 * one-shot actions broadcast through a shared flow.
 */
package io.melsator.sdk

import io.melsator.sdk.model.games.MelsaTorGamesPoints

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object MelsaTorGameApi {

    val gamePoints: MutableStateFlow<MelsaTorGamesPoints?>

    internal val gameAction: MutableSharedFlow<Action>

    internal fun action(action: Action) {

        gameAction.tryEmit(action)
    }

    enum class Action {
        ClearPoint
    }

    init {

        gamePoints = MutableStateFlow(null)

        // With a 100-slot extra buffer and `DROP_OLDEST`, `tryEmit` never suspends or fails; a
        // full buffer discards the oldest action. With no subscriber, emitted actions are not
        // kept.
        gameAction = MutableSharedFlow(
            extraBufferCapacity = 100,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
}
