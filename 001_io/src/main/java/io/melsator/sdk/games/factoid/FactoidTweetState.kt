/*
 * Holds the screen's tweet and title, both null until set.
 */
package io.melsator.sdk.games.factoid

import io.melsator.sdk.model.games.FactoidTweet

data class FactoidTweetState(
    val tweet: FactoidTweet? = null,
    val title: String? = null,
)
