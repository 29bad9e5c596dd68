/*
 * Replaces the user's image with the given Bitmap through the SDK and returns a Result; anything
 * thrown inside is logged and becomes a failure.
 */
package io.melsator.auth.repository.auth

import android.graphics.Bitmap
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo

suspend fun updateUserImage(image: Bitmap): Result<MelsaTorDemo.User> {
    try {
        // An unauthorized user gets a failure without any SDK call or log entry.
        if (!MelsaTor.isUserAuthorized()) {
            return Result.Companion.failure(RuntimeException("User is not authorized."))
        }
        return Result.Companion.success(
            MelsaTorDemo.updateUserImage(image)
        )
    } catch (e: Throwable) {
        SLRLog.e(
            "MelsaTorAuthRepo",
            "updateUserImage error",
            e
        )
        return Result.Companion.failure(e)
    }
}
