/*
 * Builds a deep-link request from whichever invite fields are given, asks the server to generate
 * an invite link through retry, and maps the reply to InviteLink. Unlike the settings requests,
 * the result is not stored on the session.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.DeepLinkData
import com.melsator.sdkSettings.client.GenerateDeepLinkRequest
import com.melsator.sdkSettings.client.GroupType
import io.melsator.common.data.grpc.retry
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.sdksettings.InviteLink
import io.melsator.sdk.model.sdksettings.toDomain

internal suspend fun SdkSettingsRepoImpl.requestInviteLink(
    eventId: Long?,
    externalEventId: String?,
    groupId: String?,
    externalGroupId: String?,
    groupType: SLRInviteData.GroupType?,
    gamification: Boolean?
): Result<InviteLink> {
    // Only the values that were given end up in the deep link data
    val request = GenerateDeepLinkRequest.newBuilder()
        .setData(
            DeepLinkData.newBuilder().apply {
                // The numeric event id is sent as its decimal string, so 42 becomes "42".
                eventId?.let { setEventId(it.toString()) }
                externalEventId?.let { setExternalEventId(it) }
                groupId?.let { setGroupId(it) }
                externalGroupId?.let { setExternalGroupId(it) }
                groupType?.let {
                    setGroupType(
                        when (it) {
                            SLRInviteData.GroupType.CHAT -> GroupType.GROUP_TYPE_CHAT
                            // The when is exhaustive, so a new SLRInviteData.GroupType entry will
                            // not compile until it is mapped here.
                            SLRInviteData.GroupType.WATCH_PARTY -> GroupType.GROUP_TYPE_WP
                        }
                    )
                }
                gamification?.let { setGamification(it) }
            }
        )
        .build()
    // The request is built once outside retry, so every attempt sends the same message, and each
    // failed attempt is logged on its own before its Result reaches retry.
    return retry {
        runCatching {
            grpcService.managedChannel.unaryRpc(
                ClientGrpc.getGenerateDeepLinkMethod(),
                request
            ).data.attributes.toDomain()
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }
}
