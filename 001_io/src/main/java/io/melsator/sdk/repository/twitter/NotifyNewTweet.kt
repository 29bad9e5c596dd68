/*
 * Forwards a tweet unchanged to the in-app notifications service's notifyTweet.
 */
package io.melsator.sdk.repository.twitter

import io.melsator.sdk.model.social.Tweet

internal suspend fun TwitterRepoImpl.notifyNewTweet(tweet: Tweet) {
  inAppNotificationsService.notifyTweet(tweet)
}
