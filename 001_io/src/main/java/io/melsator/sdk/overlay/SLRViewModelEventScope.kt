/*
 * Contract for view models that give their views one stream of one-off events to collect.
 */
package io.melsator.sdk.overlay

import io.melsator.common.mvi.SLRViewEvent
import kotlinx.coroutines.flow.Flow

/**
 * Something that hands its view a flow of one-off view events.
 */
internal interface SLRViewModelEventScope {
    val viewEvents: Flow<SLRViewEvent>
}
