/*
 * Reducer that sets editing to true and keeps every other field.
 */
package io.melsator.auth.ui.content

private object SetUserNameOn : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(isEditing = true)
}
