/*
 * Sets the user's name through the SDK and returns a Result; anything thrown inside is logged and
 * becomes a failure.
 */
package io.melsator.auth.repository.auth

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo

suspend fun updateUserName(name: String): Result<MelsaTorDemo.User> {
    try {
        // The authorization check comes first, so unauthorized calls fail without touching the
        // SDK.
        if (!MelsaTor.isUserAuthorized()) {
            return Result.Companion.failure(RuntimeException("User is not authorized."))
        }
        return Result.Companion.success(
            MelsaTorDemo.updateUserName(name)
        )
    } catch (e: Throwable) {
        SLRLog.e(
            "MelsaTorAuthRepo",
            "updateUserName error",
            e
        )
        return Result.Companion.failure(e)
    }
}
