/*
 * Makes one unary GetStream gRPC call over the repository's managed channel and maps the response
 * to StreamData. Any error thrown along the way is logged and returned as a failed Result rather
 * than rethrown.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.GetStreamRequest
import com.melsator.sdkSettings.client.GetStreamResponse
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.model.sdksettings.toDomain

internal suspend fun SdkSettingsRepoImpl.getStreamAttempt(
    request: GetStreamRequest,
): Result<StreamData> = runCatching {
        val channel = grpcService.managedChannel
        // If the result is not a GetStreamResponse, the cast throws, and runCatching reports that
        // as a failure just like a call error.
        val response = unaryRpc(channel, ClientGrpc.getGetStreamMethod(), request) as GetStreamResponse
        response.toDomain()
    }.onFailure { error ->
        SLRLog.e("ResultExtensions", error.message, error)
    }
