/*
 * Waits the given milliseconds, drops the tweet's delayedTweets entry, then hands it to
 * processNewTweet.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet
import kotlinx.coroutines.delay

internal suspend fun TwitterRepoImpl.delayNewTweet(
  delay: Long,
  tweet: Tweet
) {
  delay(delay)

  delayedTweets.remove(tweet.id)
  processNewTweet(tweet)
}
