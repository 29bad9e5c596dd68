/*
 * Prepends each collected tweet to the view-model's items and increments newTweetsCount in the
 * same state update.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.FlowCollector

internal class OnNewTweetCollector(private val viewModel: TwitterViewModel) : FlowCollector<Tweet> {
    override suspend fun emit(tweet: Tweet) {
        viewModel.updateState { oldState ->
            oldState.copy(
                items = linkedMapOf<String, TweetUI>().apply {
                    // Put first so the tweet leads iteration order; if its id already exists,
                    // putAll keeps this position but restores the old value, while the count still
                    // rises.
                    this[tweet.id] = tweet.toUI()
                    putAll(oldState.items)
                }, newTweetsCount = oldState.newTweetsCount + 1
            )
        }
    }
}
