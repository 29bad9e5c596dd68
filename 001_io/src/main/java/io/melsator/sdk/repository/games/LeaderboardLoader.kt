/*
 * Loads a leaderboard page, limited to friends plus the current user unless the session enables
 * the global leaderboard. It asks the repository for total leaders only when both the
 * games-invites and invites flags are on.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.LeaderboardLeader

internal class LeaderboardLoader(
    private val repo: GamesRepoImpl
) : suspend (Int, Int) -> List<LeaderboardLeader> {
    override suspend fun invoke(page: Int, pageSize: Int): List<LeaderboardLeader> {
        // Without the global leaderboard only friends and the current user are listed
        val userIds = if (repo.session.isGamesGlobalLeaderboardEnabled) {
            null
        } else {
            repo.loadFriends().toMutableList().also {
                // If the session has no user or the user has no id, only friends are listed.
                repo.session.user?.id?.let(it::add)
            }
        }
        val needTotalLeaders = repo.session.isGamesInvitesEnabled && repo.session.isInvitesEnabled
        return repo.loadLeaders(page, pageSize, needTotalLeaders, userIds)
    }
}
