/*
 * Lifts a Flow<Tweet> to Flow<Result<Tweet>> without dropping elements. Upstream exceptions escape
 * collect rather than becoming failure Results.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToAccountsMapNotNullFlow(
    private val upstream: Flow<Tweet>,
) : Flow<Result<Tweet>> {

    override suspend fun collect(collector: FlowCollector<Result<Tweet>>) {
        upstream.collect(SubscribeToAccountsMapNotNullCollector(collector))
    }
}
