/*
 * Drops tweets whose lowercased account appears in the repository's mutedAccounts, which is read
 * anew on each emission, and forwards the rest; values must be Tweets.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.flow.FlowCollector

internal class MutedAccountsFilterCollector<T>(
  private val downstream: FlowCollector<T>,
  private val repo: TwitterRepoImpl
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val tweet = value as Tweet
    val muted = repo.mutedAccounts
    if (tweet.metaData.account.lowercase() !in muted) {
      downstream.emit(value)
    }
  }
}
