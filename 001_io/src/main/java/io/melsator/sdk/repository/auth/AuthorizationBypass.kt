/*
 * Signs a user in from a schema and token through the UsersGrpc bypass-auth RPC, then puts the
 * returned user into the shared session and calls syncTinodeContact. The arguments are checked
 * before any network call, and a cancelled scope stops the work both before and after the RPC.
 */
package io.melsator.sdk.repository.auth

import com.melsator.users.BypassAuthRequest
import com.melsator.users.UsersGrpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException
import io.melsator.sdk.model.auth.toDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.authorizationBypass(
    schema: String,
    token: String,
    impl: AuthRepoImpl
) {
    // These checks run outside runCatching, so their ARGUMENT_IS_NOT_VALID errors reach the caller
    // as they are and are not rewrapped as UNKNOWN.
    if (schema.isEmpty()) {
        throw SLRException(
            SLRException.Code.ARGUMENT_IS_NOT_VALID,
            "Parameter `schema` must not be empty."
        )
    }
    if (token.isEmpty()) {
        throw SLRException(
            SLRException.Code.ARGUMENT_IS_NOT_VALID,
            "Parameter `token` must not be empty."
        )
    }

    // A cancelled scope returns here quietly, with no exception and no request sent.
    if (!isActive) return
    runCatching {
        impl.grpcService.managedChannel
            .unaryRpc(UsersGrpc.getBypassAuthMethod(),
                BypassAuthRequest.newBuilder()
                    .setUserKey(token)
                    .setSchema(schema)
                    .build()
            )?.let {
                // runCatching and let are inline, so this return leaves the whole function, and a
                // cancellation that arrives after the reply leaves the session unchanged.
                if (!isActive) return
                val currentUserResult = it.toDomain()
                val currentUser = impl.session.user

                // A different user is signed in: end that session first
                if (currentUser != null && currentUser.id != currentUserResult.first.id) {
                    impl.logout()
                }
                impl.session.setLoggedIn(currentUserResult.first, currentUserResult.second, currentUserResult.third)
                impl.syncTinodeContact()
                // A success yields Unit, so getOrNull is non-null. A null RPC reply gives null
                // with no exception and so raises UNKNOWN with the fallback message.
                Unit
            }
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }.let { result ->
        result.getOrNull() ?: throw SLRException(
            SLRException.Code.UNKNOWN,
            result.exceptionOrNull()?.message ?: "Invalid schema or token."
        )
    }
}
