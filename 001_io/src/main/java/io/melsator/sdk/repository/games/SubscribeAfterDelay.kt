/*
 * After a fixed 30-second wait, subscribes with the given id, then calls gameStateChanged,
 * showActiveQuestion and sendHeartbeat in that order.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.delay

internal class SubscribeAfterDelay(private val repo: GamesRepoImpl, private val subscribeId: Long) {

    suspend operator fun invoke() {
        delay(30000)
        repo.subscribe(subscribeId)
        repo.gameStateChanged()
        repo.showActiveQuestion()
        repo.sendHeartbeat()
    }
}
