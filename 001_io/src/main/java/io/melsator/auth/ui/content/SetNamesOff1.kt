/*
 * Reducer that switches the editing flag off and leaves the user and other fields alone.
 */
package io.melsator.auth.ui.content

private object SetNamesOff1 : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = false)
}
