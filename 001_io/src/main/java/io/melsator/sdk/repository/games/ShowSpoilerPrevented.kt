/*
 * Waits the given number of milliseconds, then hands the question time and show callback to the
 * repository's showSpoilerPrevented.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.delay

internal class ShowSpoilerPrevented(
    private val delay: Long,
    private val repo: GamesRepoImpl,
    private val questionTime: Long?,
    private val show: suspend () -> Unit
) {
    suspend operator fun invoke() {
        delay(delay)
        repo.showSpoilerPrevented(questionTime, show)
    }
}
