/*
 * Sent after the welcome screen when logged in and onboarding isn't accessible.
 */
package io.melsator.sdk.games.invite

import io.melsator.common.mvi.SLRViewEvent

object NavigateToGames : SLRViewEvent
