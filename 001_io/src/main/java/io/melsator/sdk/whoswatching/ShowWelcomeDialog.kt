/*
 * A State reducer that returns a copy with showWelcomeDialog set to true, which shows the welcome
 * dialog.
 */
package io.melsator.sdk.whoswatching

internal object ShowWelcomeDialog : (State) -> State {
    override fun invoke(s: State): State = s.copy(showWelcomeDialog = true)
}
