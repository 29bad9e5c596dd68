/*
 * Exposes the navigation actions reachable from the factoid screen. Each companion function passes
 * its arguments unchanged to the matching TopNavGraphDirections function and returns that
 * NavDirections. The private constructor leaves the companion as the only entry point.
 */
package io.melsator.sdk.games.factoid

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

class FactoidFragmentDirections private constructor() {

    companion object {
        /**
         * openedFromHistory and showStats both default to false when omitted.
         */
        fun actionQuestion(
            id: String,
            openedFromHistory: Boolean = false,
            showStats: Boolean = false,
        ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

        fun actionFactoid(
            id: String,
            factoid: String,
            openedFromHistory: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

        /**
         * questionTitle is the only nullable parameter among these actions.
         */
        fun actionFactoidTweet(
            questionId: String,
            questionTitle: String?,
            factoidTweet: String,
            openedFromHistory: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle, factoidTweet, openedFromHistory)

        fun actionPromotion(isLBarMode: Boolean = false): NavDirections =
            TopNavGraphDirections.actionPromotion(isLBarMode)
    }
}
