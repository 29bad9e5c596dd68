/*
 * Relays share actions as a hot flow: emit never suspends, late collectors get nothing replayed,
 * and the single buffer slot keeps only the newest action while collectors are busy.
 */
package io.melsator.common.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ShareProvider() {

    data class Action(
        val id: String
    )

    private val _actions: MutableSharedFlow<Action> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val actions: SharedFlow<Action> = _actions.asSharedFlow()

    fun emit(action: Action) {
        SLRLog.i("ShareActionProvider", "emit $action")
        _actions.tryEmit(action)
    }
}
