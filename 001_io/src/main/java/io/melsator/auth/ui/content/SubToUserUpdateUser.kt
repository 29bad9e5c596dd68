/*
 * Module-visible reducer that replaces the user with an emitted value, null included, keeping
 * other fields.
 */
package io.melsator.auth.ui.content

import io.melsator.sdk.MelsaTorDemo

internal class SubToUserUpdateUser(
    private val user: MelsaTorDemo.User?
) : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState = state.copy(user = user)
}
