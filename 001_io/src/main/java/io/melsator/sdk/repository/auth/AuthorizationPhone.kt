/*
 * Logs in with a phone number and code through the login RPC and returns the user paired with the
 * second value of the mapped result. Every failure, a null reply included, is logged and rethrown
 * as an UNKNOWN SLRException.
 */
package io.melsator.sdk.repository.auth

import com.melsator.users.LoginRequest
import com.melsator.users.UsersGrpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.auth.toDomain
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.authorizationPhone(
    phoneNumber: String,
    code: String,
    impl: AuthRepoImpl,
    forceLogin: Boolean,
): Pair<User, String> = runCatching {
    impl.grpcService.managedChannel.unaryRpc(
        UsersGrpc.getLoginMethod(),
        LoginRequest.newBuilder()
            .setId(phoneNumber)
            .setPassword(code)
            .build()
    )!!.toDomain().also {
        // Without forceLogin, the caller still gets the pair back, but the session stays as it
        // was.
        if (forceLogin) impl.session.setLoggedIn(it.first, it.second, it.third)
    }.let {
        it.first to it.second
    }
}.onFailure {
    SLRLog.e("ResultExtensions", it.message, it)
}.let { result ->
    result.getOrNull() ?: throw SLRException(
        SLRException.Code.UNKNOWN,
        result.exceptionOrNull()?.message ?: "Invalid phoneNumber or code."
    )
}
