/*
 * Each factory forwards its arguments unchanged to the matching TopNavGraphDirections action, so
 * the home overlay can reach the question, factoid, factoid tweet and promotion screens through
 * the top-level graph's actions. Each one returns a NavDirections value that a caller hands to a
 * NavController to navigate.
 */
package io.melsator.sdk.overlay

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

/**
 * The private constructor means the class is never instantiated; it is used only through its
 * companion's functions.
 */
class HomeOverlayFragmentDirections private constructor() {
    /**
     * When a caller omits a Boolean flag, false is passed on in its place.
     */
    companion object {
        /**
         * Arguments:
         * id: String
         * openedFromHistory: Boolean = false
         * showStats: Boolean = false
         */
        fun actionQuestion(
            id: String,
            openedFromHistory: Boolean = false,
            showStats: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionQuestion(
            id,
            openedFromHistory,
            showStats
        )


        /**
         * id: String,
         * factoid: String,
         * openedFromHistory: Boolean = false
         */
        fun actionFactoid(
            id: String,
            factoid: String,
            openedFromHistory: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoid(
            id,
            factoid,
            openedFromHistory
        )

        /**
         * questionId:String,
         * questionTitle:String?,
         * factoidTweet:String,
         * openedFromHistory:Boolean = false
         */
        fun actionFactoidTweet(
            questionId:String,
            questionTitle:String?,
            factoidTweet:String,
            openedFromHistory:Boolean = false
        ): NavDirections = TopNavGraphDirections.actionFactoidTweet(
            questionId,
            questionTitle,
            factoidTweet,
            openedFromHistory
        )

        /**
         * isLBarMode: Boolean = false
         */
        fun actionPromotion(
            isLBarMode: Boolean = false
        ): NavDirections = TopNavGraphDirections.actionPromotion(
            isLBarMode
        )
    }
}
