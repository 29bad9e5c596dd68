/*
 * Profile screen state, holding the user, an unsaved avatar bitmap, and loading and editing flags,
 * which are all false by default.
 */
package io.melsator.auth.ui.content

import android.graphics.Bitmap
import io.melsator.sdk.MelsaTorDemo

internal data class ProfileState(
    val user: MelsaTorDemo.User? = null,
    val tempAvatar: Bitmap? = null,
    val isLoading: Boolean = false,
    val isEditing: Boolean = false,
)
