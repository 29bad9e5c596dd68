/*
 * A State reducer that returns a copy with showWelcomeDialog set to false, which hides the welcome
 * dialog.
 */
package io.melsator.sdk.whoswatching

internal object HideWelcomeDialog : (State) -> State {
    override fun invoke(s: State): State = s.copy(showWelcomeDialog = false)
}
