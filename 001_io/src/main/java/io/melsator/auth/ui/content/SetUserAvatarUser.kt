/*
 * Reducer that swaps in the given user, null allowed, without changing the editing flag.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo

private class SetUserAvatarUser(
    private val user: MelsaTorDemo.User?
) : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(user = user)
}
