package io.melsator.sdk.games.onboarding

import io.melsator.common.mvi.SLRViewEvent

/**
 * Payload-free singleton view event; all emissions share one instance.
 */
object OnboardingSettingsLoaded : SLRViewEvent
