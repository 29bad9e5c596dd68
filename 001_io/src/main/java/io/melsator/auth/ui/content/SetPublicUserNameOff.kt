/*
 * Reducer that turns the editing flag off and keeps the rest of the state.
 */
package io.melsator.auth.ui.content

private object SetPublicUserNameOff : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = false)
}
