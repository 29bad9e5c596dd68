/*
 * Clears the repository's delayedTweets on every stream update, including null ones, ignoring the
 * value itself.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.sdksettings.StreamData
import kotlinx.coroutines.flow.FlowCollector

internal class SubToEventUpdatesCollector(
  private val repo: TwitterRepoImpl
) : FlowCollector<StreamData?> {
  override suspend fun emit(value: StreamData?) {
    repo.delayedTweets.clear()
  }
}
