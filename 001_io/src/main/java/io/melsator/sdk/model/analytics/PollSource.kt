package io.melsator.sdk.model.analytics

/**
 * Where a poll was shown from: in-app, one of several history lists, or UNSET.
 */
enum class PollSource {
  UNSET, INAPP, PICK_HISTORY, INSIGHT_HISTORY, TWEETS_HISTORY, PROMOTION_HISTORY
}
