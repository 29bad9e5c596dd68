/*
 * Sends a new display name to the server, then copies it into the session user, syncs the Tinode
 * contact and returns the updated user.
 */
package io.melsator.sdk.repository.auth

import com.melsator.users.UpdateMetadataRequest
import com.melsator.users.UsersGrpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.User

/**
 * Failures are logged and rethrown as the original exception, not wrapped.
 */
internal suspend fun AuthRepoImpl.sendUserNameUpdate(name: String): User {
    return runCatching {
        val request = UpdateMetadataRequest.newBuilder()
            .setSetName(name)
            .build()

        grpcService.managedChannel.unaryRpc(UsersGrpc.getUpdateMetadataMethod(), request)

        // A missing session user throws only after the server name update has been sent.
        val user = session.user?.copy(name = name)
            ?: throw RuntimeException("User is not authorized.")

        // The session copy and the contact sync come after the RPC, so a failed call changes
        // nothing locally.
        session.user = user
        syncTinodeContact()
        user
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }.getOrThrow()
}
