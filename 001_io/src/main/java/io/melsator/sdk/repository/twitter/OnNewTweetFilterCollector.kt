/*
 * Passes a tweet downstream only when the repository's isTweetInAccounts accepts it for the
 * account list fixed at construction; values must be Tweets.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.FlowCollector

internal class OnNewTweetFilterCollector<T>(
  private val downstream: FlowCollector<T>,
  private val repo: TwitterRepoImpl,
  private val allAccounts: List<String>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val tweet = value as Tweet
    if (repo.isTweetInAccounts(tweet, allAccounts)) {
      downstream.emit(value)
    }
  }
}
