/*
 * Exposes a response flow as a Flow<Tweet>. Each collect runs the upstream through a new
 * SubscribeToAccountsMapCollector.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.SubscriptionResponse
import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToAccountsMapFlow(
    private val upstream: Flow<SubscriptionResponse>,
) : Flow<Tweet> {

    override suspend fun collect(collector: FlowCollector<Tweet>) {
        upstream.collect(SubscribeToAccountsMapCollector(collector))
    }
}
