/*
 * Reducer that clears the user and keeps every other ProfileState field as it was.
 */
package io.melsator.auth.ui.content

private object LogoutUserReset : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(user = null)
}
