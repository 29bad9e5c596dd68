/*
 * Builds a GetStreamRequest for the given id once and runs getStreamAttempt through retry, so
 * every attempt that retry makes reuses the same request object.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.GetStreamRequest
import io.melsator.common.data.grpc.retry
import io.melsator.sdk.model.sdksettings.StreamData

internal suspend fun SdkSettingsRepoImpl.getStreamInfoBlock(
    id: String
): Result<StreamData> {
    val request = GetStreamRequest.newBuilder()
        .setId(id)
        .build()

    return retry {
        getStreamAttempt(request)
    }
}
