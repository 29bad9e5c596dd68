/*
 * A stateless view event that asks for the tweets to be refreshed.
 */
package io.melsator.sdk.twitter

import io.melsator.common.mvi.SLRViewEvent

internal object RefreshTweetsEvent : SLRViewEvent
