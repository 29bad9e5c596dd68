/*
 * Passes any failure of the subscription question flow straight to the repository's
 * onSubscriptionFailure, which decides how to react.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.FlowCollector

/** Failure handler for subscription question flow. */
internal class SubscriptionFailureHandler(private val repo: GamesRepoImpl) {

    /**
     * The receiving collector is accepted but not used; only the throwable reaches the repository.
     */
    suspend operator fun invoke(collector: FlowCollector<Question>, e: Throwable) {
        repo.onSubscriptionFailure(e)
    }
}
