/*
 * Forwards every Tweet downstream as Result.success; it never produces a failure Result.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToAccountsMapNotNullCollector(
    private val collector: FlowCollector<Result<Tweet>>,
) : FlowCollector<Tweet> {
    override suspend fun emit(value: Tweet) {
        collector.emit(Result.success(value))
    }
}
