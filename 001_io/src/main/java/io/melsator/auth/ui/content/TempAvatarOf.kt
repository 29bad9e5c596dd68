/*
 * Suspending accessor that returns the state's temporary avatar bitmap, or null when none is set.
 */
package io.melsator.auth.ui.content

import android.graphics.Bitmap

private suspend fun ProfileState.tempAvatarOf(): Bitmap? = tempAvatar
