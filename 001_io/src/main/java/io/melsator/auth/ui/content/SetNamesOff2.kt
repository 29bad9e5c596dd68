/*
 * Reducer that sets the editing flag to false and copies all other fields unchanged.
 */
package io.melsator.auth.ui.content

private object SetNamesOff2 : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = false)
}
