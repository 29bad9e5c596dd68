/*
 * Exposes the factoid tweet screen's navigation actions by forwarding each call, with its
 * arguments unchanged, to the matching global action on TopNavGraphDirections.
 */
package io.melsator.sdk.games.factoid

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

/**
 * The constructor is private, so the class is never created and callers use only the companion
 * functions.
 */
class FactoidTweetFragmentDirections private constructor() {
    companion object {
        fun actionQuestion(
            id: String,
            openedFromHistory: Boolean = false,
            showStats: Boolean = false
        ): NavDirections =
            TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

        fun actionFactoid(
            id: String,
            factoid: String,
            openedFromHistory: Boolean = false
        ): NavDirections =
            TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

        /**
         * questionTitle may be null and is passed through as is.
         */
        fun actionFactoidTweet(
            questionId: String,
            questionTitle: String?,
            factoidTweet: String,
            openedFromHistory: Boolean = false
        ): NavDirections =
            TopNavGraphDirections.actionFactoidTweet(
                questionId,
                questionTitle,
                factoidTweet,
                openedFromHistory
            )

        /**
         * When called with no argument, isLBarMode is passed as false.
         */
        fun actionPromotion(isLBarMode: Boolean = false): NavDirections =
            TopNavGraphDirections.actionPromotion(isLBarMode)
    }
}
