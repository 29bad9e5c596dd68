package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.LeaderboardHomeScore
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScoreCollector(private val model: LeaderboardViewModel) : FlowCollector<LeaderboardHomeScore?> {
    override suspend fun emit(value: LeaderboardHomeScore?) {
        model.updateState {
            copy(
                homeScore = value?.copy(
                    friendsRank = when (model.session.isGamesGlobalLeaderboardEnabled) {
                        // With the global leaderboard enabled the friends rank is forced to 0; a
                        // null score stays null and still clears loading.
                        true -> 0
                        else -> value.friendsRank
                    })
                , loading = false
            )
        }
    }
}
