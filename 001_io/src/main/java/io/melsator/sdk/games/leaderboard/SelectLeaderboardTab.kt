/*
 * Declares a data-free view event as a singleton, so every use shares one instance.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.common.mvi.SLRViewEvent

object SelectLeaderboardTab : SLRViewEvent
