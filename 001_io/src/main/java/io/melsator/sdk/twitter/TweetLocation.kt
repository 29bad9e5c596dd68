package io.melsator.sdk.twitter

/**
 * Where a tweet row sits on screen (screen coordinates) and its size, in pixels; the popup opens
 * from and closes back to it.
 */
data class TweetLocation(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)
