/*
 * Reducer that turns the editing flag on and keeps the rest of the state.
 */
package io.melsator.auth.ui.content

private object SetPublicUserNameOn : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = true)
}
