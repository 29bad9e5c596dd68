package io.melsator.sdk.games.onboarding

import io.melsator.common.mvi.SLRViewEvent

/**
 * Payload-free singleton view event; every emission is the same instance.
 */
object NavigateToGames : SLRViewEvent
