/*
 * Reloads the user with refreshUser and stores it in the session. Both the not-authorized error
 * and any refresh error are logged and returned inside the Result, not thrown.
 */
package io.melsator.sdk.repository.auth

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException

internal suspend fun AuthRepoImpl.fetchCurrentUserWork() = runCatching {
    if (!session.isLoggedIn()) {
        throw SLRException(
            SLRException.Code.USER_IS_NOT_AUTHORIZED,
            "User is not authorized."
        )
    }
    refreshUser().also{
        session.user = it
    }
}.onFailure {
    SLRLog.e("ResultExtensions", it.message, it)
}
