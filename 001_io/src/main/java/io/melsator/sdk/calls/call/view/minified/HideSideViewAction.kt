/*
 * A callable action that sets the given view invisible when invoked, for use as a deferred
 * callback.
 */
package io.melsator.sdk.calls.call.view.minified

import android.view.View

import io.melsator.common.extensions.invisible

private class HideSideViewAction(
    private val view: View
) : (() -> Unit) {
    override fun invoke() {
        view.invisible()
    }
}
