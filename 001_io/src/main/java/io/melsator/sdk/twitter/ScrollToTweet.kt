/*
 * A view event that carries the index of the tweet to scroll to.
 */
package io.melsator.sdk.twitter

import io.melsator.common.mvi.SLRViewEvent

internal data class ScrollToTweet(val index: Int) : SLRViewEvent
