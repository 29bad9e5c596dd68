/*
 * Tells DiffUtil when two leaderboard leaders are the same row and when that row must be rebound.
 */
package io.melsator.sdk.games.leaderboard

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.games.LeaderboardLeader

/**
 * A leader is the same row when its user id matches; any other changed field rebinds it.
 */
internal object LeadersComparator : DiffUtil.ItemCallback<LeaderboardLeader>() {
    override fun areItemsTheSame(oldItem: LeaderboardLeader, newItem: LeaderboardLeader) =
        oldItem.userId == newItem.userId

    /**
     * Relies on LeaderboardLeader's equals, so whatever that equality compares decides a rebind.
     */
    override fun areContentsTheSame(oldItem: LeaderboardLeader, newItem: LeaderboardLeader) =
        oldItem == newItem
}
