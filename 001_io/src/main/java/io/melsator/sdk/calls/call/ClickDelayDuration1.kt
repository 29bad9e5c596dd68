/*
 * Returns the control view's current duration as a click delay, read anew on each call.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView

private class ClickDelayDuration1(
    private val view: SLRWatchPartyControlView
) : () -> Long {
    override fun invoke(): Long = view.duration
}
