/*
 * Reducer that stores the drawable's bitmap as the temporary avatar; a null drawable sets the
 * avatar to null.
 */
package io.melsator.auth.ui.content

import android.graphics.drawable.BitmapDrawable

private class TempAvatarStateUpdate(
    private val drawable: BitmapDrawable?
) : (ProfileState) -> ProfileState {
    override fun invoke(state: ProfileState): ProfileState =
        state.copy(tempAvatar = drawable?.bitmap)
}
