package io.melsator.sdk.model.analytics

/**
 * Finer-grained in-game promotion topic subtypes; this enum has no UNSET member.
 */
enum class TopicSubType {
  PROMOTION_INGAME_IAB11, PROMOTION_INGAME_IAB21, PROMOTION_INGAME_IAB61
}
