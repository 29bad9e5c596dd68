/*
 * Reducer that stores the given user, null included, and ends editing in the same single copy.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo

private class SetPublicUserNameUser(
    private val user: MelsaTorDemo.User?
) : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState =
        state.copy(user = user, isEditing = false)
}
