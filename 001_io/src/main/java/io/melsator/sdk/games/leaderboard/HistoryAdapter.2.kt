package io.melsator.sdk.games.leaderboard

/**
 * Distinct view-type ids for the three history item kinds; each must stay unique.
 */
private const val VIEW_TYPE_QUESTION = 1
private const val VIEW_TYPE_INSIGHT = 2
private const val VIEW_TYPE_TWEET = 3
