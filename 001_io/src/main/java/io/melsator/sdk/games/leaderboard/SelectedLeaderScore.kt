/*
 * Stores a home score as the selected leader. The rank is copied from the chosen leader unless the
 * global leaderboard is enabled, in which case it becomes 0.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.LeaderboardHomeScore
import io.melsator.sdk.model.games.LeaderboardLeader

internal fun selectLeaderScore(
    viewModel: LeaderboardViewModel,
    selectedLeader: LeaderboardLeader,
    score: LeaderboardHomeScore
) {
    viewModel.updateState {
        // For example, a leader ranked 3 gives rank 3 with the global leaderboard off, and 0 with
        // it on.
        it.copy(
            selectedLeader = score.copy(
                rank = if (!viewModel.session.isGamesGlobalLeaderboardEnabled)
                        selectedLeader.rank
                    else 0
            )
        )
    }
}
