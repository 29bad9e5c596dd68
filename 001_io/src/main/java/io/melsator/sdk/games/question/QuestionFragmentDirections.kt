/*
 * Exposes the question screen's navigation actions as companion functions, each passing its
 * arguments unchanged and in order to the TopNavGraphDirections function of the same name and
 * returning the NavDirections it builds.
 */
package io.melsator.sdk.games.question

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

/**
 * With the constructor private, the companion functions are the only way to use this class.
 */
class QuestionFragmentDirections private constructor() {
  companion object {
    fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionQuestion(id,openedFromHistory,showStats)

    fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoid(id,factoid,openedFromHistory)

    fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false
    ): NavDirections =
        TopNavGraphDirections.actionFactoidTweet(questionId,questionTitle,factoidTweet,openedFromHistory)

    fun actionPromotion(isLBarMode: Boolean = false): NavDirections =
        TopNavGraphDirections.actionPromotion(isLBarMode)
  }
}
