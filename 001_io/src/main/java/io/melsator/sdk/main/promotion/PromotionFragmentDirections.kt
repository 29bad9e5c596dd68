/*
 * Lists the navigation actions available from the promotion screen; each one passes its arguments
 * unchanged to the matching action of the top navigation graph's directions.
 */
package io.melsator.sdk.main.promotion

import androidx.navigation.NavDirections

/**
 * The constructor is private, so the actions are reached only through the companion object.
 */
class PromotionFragmentDirections private constructor() {
  companion object {
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = io.melsator.sdk.TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    public fun actionFactoid(id: String, factoid: String, openedFromHistory: Boolean = false):
        NavDirections = io.melsator.sdk.TopNavGraphDirections.actionFactoid(id, factoid,
        openedFromHistory)

    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = io.melsator.sdk.TopNavGraphDirections.actionFactoidTweet(questionId,
        questionTitle, factoidTweet, openedFromHistory)

    /**
     * Reopens the promotion screen and carries isLBarMode, the same flag that
     * PromotionFragmentArgs holds.
     */
    public fun actionPromotion(isLBarMode: Boolean = false): NavDirections =
        io.melsator.sdk.TopNavGraphDirections.actionPromotion(isLBarMode)
  }
}
