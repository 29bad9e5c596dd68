/*
 * Logs a vote subscription failure as a warning through SLRLog; no other action is taken.
 */
package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

/** Failure handler that logs the vote subscription error. */
internal class VotesFailureHandler {

    suspend operator fun invoke(collector: FlowCollector<QuestionSubscriptionResponse>, e: Throwable) {
        // The tag is a literal string because TAG is private to its own file and cannot be used
        // here.
        SLRLog.w("GamesRepoImpl", "getQuestionSubscriptionMethod", e)
    }
}
