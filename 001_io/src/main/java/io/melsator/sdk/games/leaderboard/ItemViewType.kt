/*
 * Row kinds whose ordinals serve as the leaderboard adapter's view type codes.
 */
package io.melsator.sdk.games.leaderboard

internal enum class ItemViewType {
    LEADER,
    INVITE
}
