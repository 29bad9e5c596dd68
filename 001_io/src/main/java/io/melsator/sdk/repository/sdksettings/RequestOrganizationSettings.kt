/*
 * Fetches organization settings by unary gRPC, maps them to the domain model and stores them on
 * the session. Any failure is logged and returned in the Result.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.GetOrganizationRequest
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sdksettings.toDomain

internal suspend fun SdkSettingsRepoImpl.requestOrganizationSettings(
    request: GetOrganizationRequest
) = runCatching {
    val data = grpcService.managedChannel.unaryRpc(
        ClientGrpc.getGetOrganizationMethod(),
        request
    ).data

    // The response id is passed in separately, because the domain model is built from both the
    // attributes and that id.
    data.attributes
        .toDomain(data.id)
        .also { session.organizationSettings = it }
}.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
