/*
 * Reducer that sets editing to false and keeps every other field.
 */
package io.melsator.auth.ui.content

private object SetUserNameOff : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = false)
}
