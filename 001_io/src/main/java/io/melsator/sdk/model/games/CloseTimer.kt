package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

// Wire model for the auto-close timer.
//
// Wire keys are camelCase. Both fields are required.
@Serializable
data class CloseTimer(
    val closeTimerAuto: Boolean,
    val seconds: Int,
)
