/*
 * Reducer that drops the temporary avatar bitmap while the user stays as it is.
 */
package io.melsator.auth.ui.content

private object SetUserAvatarClear : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(tempAvatar = null)
}
