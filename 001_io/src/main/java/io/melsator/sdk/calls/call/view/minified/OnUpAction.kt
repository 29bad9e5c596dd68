/*
 * An action that starts the view's contacts-hidden mode enter animation when invoked.
 */
package io.melsator.sdk.calls.call.view.minified

private class OnUpAction(
    private val view: WatchPartyMinifiedView
) : (() -> Unit) {
    override fun invoke() {
        view.runContactsHiddenModeEnterAnimation()
    }
}
