/*
 * Immutable drag snapshot holding an active flag and an end point, whose coordinates default to
 * -1.
 */
package io.melsator.sdk.calls.call.view

internal data class DelayedExitDragState(
    val isActive: Boolean = false,
    val endX: Float = -1f,
    val endY: Float = -1f
)
