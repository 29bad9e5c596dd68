/*
 * Reducer that sets the given user and leaves edit mode together in one state copy.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo

private class SetUserNameUser(
    private val user: MelsaTorDemo.User?
) : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState =
        state.copy(user = user, isEditing = false)
}
