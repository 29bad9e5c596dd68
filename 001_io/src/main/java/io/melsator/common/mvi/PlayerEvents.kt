/*
 * Namespace for the StartPlay and Close view events, which implement SLRViewEvent, not
 * PlayerEvents.
 */
package io.melsator.common.mvi

sealed class PlayerEvents {
    data object StartPlay : SLRViewEvent
    data object Close : SLRViewEvent
}
