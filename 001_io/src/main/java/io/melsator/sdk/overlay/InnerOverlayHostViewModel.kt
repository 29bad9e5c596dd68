/*
 * Holds the inner overlay navigator's State and an unlimited event channel, so sendEvent never
 * blocks and each event waits until viewEvents is collected.
 */
package io.melsator.sdk.overlay

import androidx.lifecycle.ViewModel
import io.melsator.common.mvi.SLRViewEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class InnerOverlayHostViewModel: ViewModel(), SLRViewModelEventScope {

    private val _viewEvents = Channel<SLRViewEvent>(Channel.UNLIMITED)
    override val viewEvents: Flow<SLRViewEvent> = _viewEvents.receiveAsFlow()

    fun sendEvent(viewEvent: SLRViewEvent) {
        _viewEvents.trySend(viewEvent)
    }

    val state: InnerOverlayNavigatorImpl.State = InnerOverlayNavigatorImpl.State()

}
