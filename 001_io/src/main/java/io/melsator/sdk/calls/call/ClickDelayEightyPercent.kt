/*
 * Gives eighty percent of the view's duration as a click delay, so 1000 becomes 800.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView

private class ClickDelayEightyPercent(
    private val view: SLRWatchPartyControlView
) : () -> Long {
    override fun invoke(): Long = (view.duration * 80) / 100
}
