/*
 * Collects Boolean updates: false clears the onboarding-displayed flag, and while an event id is
 * set, each update refreshes game state, calls showActiveQuestion with 6000 and refetches history.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeCollector(private val repo: GamesRepoImpl): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            repo.isOnboardingDisplayed = false
        }
        if (repo.eventId != null) {
            repo.gameStateChanged()
            repo.showActiveQuestion(6000)
            repo.fetchHistory(true)
        }
    }
}
