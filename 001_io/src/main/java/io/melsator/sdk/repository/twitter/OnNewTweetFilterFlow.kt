/*
 * Wraps an upstream tweet flow so each collection filters through an OnNewTweetFilterCollector,
 * keeping tweets that isTweetInAccounts accepts for the account list fixed at construction.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnNewTweetFilterFlow(
  private val upstream: Flow<Tweet>,
  private val repo: TwitterRepoImpl,
  private val allAccounts: List<String>
) : Flow<Tweet> {
  override suspend fun collect(collector: FlowCollector<Tweet>) {
    upstream.collect(
      OnNewTweetFilterCollector(
        downstream = collector,
        repo = repo,
        allAccounts = allAccounts
      )
    )
  }
}
