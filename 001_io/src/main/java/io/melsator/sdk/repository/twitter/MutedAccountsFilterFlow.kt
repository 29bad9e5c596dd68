/*
 * Wraps an upstream tweet flow so each collection routes its values through a
 * MutedAccountsFilterCollector, passing on only tweets from accounts that are not muted.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MutedAccountsFilterFlow(
  private val upstream: Flow<Tweet>,
  private val repo: TwitterRepoImpl
) : Flow<Tweet> {
  override suspend fun collect(collector: FlowCollector<Tweet>) {
    upstream.collect(
      MutedAccountsFilterCollector(
        downstream = collector,
        repo = repo
      )
    )
  }
}
