/*
 * Reducer that switches the editing flag on and leaves the other state fields alone.
 */
package io.melsator.auth.ui.content

private object SetNamesEditingOn : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = true)
}
