/*
 * Registers a device push token with the notification service in one unary gRPC call and reports
 * the outcome as a Result.
 */
package io.melsator.sdk.repository.auth

import com.melsator.pushNotification.client.ClientGrpc
import com.melsator.pushNotification.client.RegisterRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog

/**
 * Failures come back inside the Result after logging; this never throws, and success is always
 * true.
 */
internal suspend fun AuthRepoImpl.registerFirebaseToken(token: String): Result<Boolean> {
    // The type is written inline here even though PUSH_CLIENT_TYPE holds the same value.
    val request = RegisterRequest.newBuilder()
        .setDeviceToken(token)
        .setType("firebase")
        .build()

    return runCatching {
        grpcService.managedChannel.unaryRpc(ClientGrpc.getRegisterMethod(), request)
        // The reply is ignored; returning from the RPC is the only way to reach true.
        true
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }
}
