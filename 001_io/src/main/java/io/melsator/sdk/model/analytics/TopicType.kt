package io.melsator.sdk.model.analytics

/**
 * Topic kinds; the POLLS_ values divide polls into their variants.
 */
enum class TopicType {
  CALL, FANTASY, CHAT,
  POLLS, POLLS_POLL, POLLS_TRIVIA, POLLS_PREDICTION, POLLS_INSIGHT, POLLS_TWITTER, POLLS_PROMOTION,
  PUBLIC_CHAT,
  MESSAGE, LINK
}
