/*
 * Adapter collector that converts each subscription response's attributes to a domain Tweet and
 * passes it straight downstream.
 */
package io.melsator.sdk.repository.twitter

import com.melsator.social.SubscriptionResponse
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.toDomain
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToAccountsMapCollector(
    private val collector: FlowCollector<Tweet>,
) : FlowCollector<SubscriptionResponse> {
    override suspend fun emit(value: SubscriptionResponse) {
        val model = value.attributes.toDomain()
        collector.emit(model)
    }
}
