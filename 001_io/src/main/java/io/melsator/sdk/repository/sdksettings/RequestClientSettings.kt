/*
 * Fetches client settings by unary gRPC, maps them to the domain model and stores them on the
 * session.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.GetRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sdksettings.toDomain

internal suspend fun SdkSettingsRepoImpl.requestClientSettings(
    request: GetRequest
) = runCatching {
    // A failure is logged and returned in the Result, and the session is then left unchanged.
    grpcService.managedChannel.unaryRpc(
        ClientGrpc.getGetMethod(),
        request
    ).data.attributes.toDomain()
        .also { session.clientSettings = it }
}.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
