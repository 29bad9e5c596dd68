/*
 * Constants shared by tweet views, including the default 16:9 media aspect ratio.
 */
package io.melsator.sdk.twitter.view

internal const val TWEET_DEFAULT_ASPECT_RATIO = 16.0 / 9.0
private const val EMPTY_STRING = ""

private const val MAX_IMAGE_VIEW_COUNT = 4

private const val SIZED_IMAGE_SMALL = ":small"
