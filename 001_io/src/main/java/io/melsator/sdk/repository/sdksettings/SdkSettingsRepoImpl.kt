package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.GetOrganizationRequest
import com.melsator.sdkSettings.client.GetRequest
import com.melsator.sdkSettings.client.ClientSettings
import com.melsator.sdkSettings.client.GetInviteLinkRequest
import com.melsator.sdkSettings.client.GetStreamInfoRequest
import com.melsator.sdkSettings.client.UpdateRequest

import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.retry
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData.GroupType
import io.melsator.sdk.model.sdksettings.InviteLink
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.model.sdksettings.VisibleStatus

import kotlinx.coroutines.withContext

internal class SdkSettingsRepoImpl constructor(
    internal val grpcService: GrpcService,
    internal val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SdkSettingsRepo {

    override suspend fun getOrganizationSettings(fetch: Boolean): Result<OrganizationSettings?> =
        withContext(dispatcherProvider.io) {
            val localSettings = session.organizationSettings
            val request = GetOrganizationRequest.newBuilder().build()
            // Serve the cached settings unless a fresh fetch is requested
            if (!fetch && localSettings != null) {
                Result.success(localSettings)
            } else {
                retry {
                    val response = grpcService.sdkSettings.getOrganization(request)
                    // Only a non-null mapping replaces the cached copy, so a null mapping returns
                    // success(null) while the earlier cache stays in place.
                    val organizationSettings = response.toOrganizationSettings()?.also {
                        session.organizationSettings = it
                    }
                    Result.success(organizationSettings)
                }
            }
        }

    override suspend fun fetchClientSettings() =
        withContext(dispatcherProvider.io) {
            val request = GetRequest.newBuilder().build()
            retry {
                val response = grpcService.sdkSettings.getClientSettings(request)
                Result.success(response.toClientSettings())
            }
        }

    override suspend fun setMessagesNotify(notify: Boolean) =
        updateClientSettings {
            it.setMessagesNotify(notify).build()
        }

    override suspend fun setFriendsNotify(notify: Boolean) =
        updateClientSettings {
            it.setFriendNotify(notify).build()
        }

    override suspend fun setCallsSound(callsSound: Boolean) =
        updateClientSettings {
            it.setCallSound(callsSound).build()
        }

    override suspend fun setFriendsSound(friendsSound: Boolean) =
        updateClientSettings {
            it.setFriendNotifySound(friendsSound).build()
        }

    override suspend fun setMessagesSound(messagesSound: Boolean) =
        updateClientSettings {
            it.setMessagesNotifySound(messagesSound).build()
        }

    override suspend fun setVisibleStatus(visibleStatus: VisibleStatus) =
        updateClientSettings {
            it.setVisibleStatus(CommonUtils.getVisibleStatus(visibleStatus)).build()
        }

    override suspend fun getStreamInfo(id: String): Result<StreamData?> =
        withContext(dispatcherProvider.io) {
            retry {
                val response = grpcService.sdkSettings.getStreamInfo(
                    GetStreamInfoRequest.newBuilder().setStreamId(id.toLong()).build()
                )
                if (response == null) {
                    Result.failure(SLRException("Could not get stream information"))
                } else {
                    Result.success(
                        StreamData(
                            id = response.id,
                            streamKey = response.streamKey,
                            description = response.streamDescription,
                            liveUrl = response.streamUrl,
                            feedUrl = response.feedUrl
                        )
                    )
                }
            }
        }

    override suspend fun getInviteLink(
        eventId: Long?,
        externalEventId: String?,
        groupId: String?,
        externalGroupId: String?,
        groupType: GroupType?,
        gamification: Boolean?,
    ): Result<InviteLink?> =
        withContext(dispatcherProvider.io) {
            retry {
                // A group id together with the LiveEvent type sends no group type at all; any
                // other type, or no group id, passes the given type through unchanged.
                val groupTypeOrNull =
                    if (groupId != null && groupType == GroupType.LiveEvent) null
                    else groupType
                // Each field is set only when its argument is non-null, so null arguments leave
                // the proto defaults in the request.
                val request = GetInviteLinkRequest.newBuilder()
                    .apply {
                        eventId?.let { setEventId(it) }
                        externalEventId?.let { setExternalEventId(it) }
                        groupId?.let { setGroupId(it) }
                        externalGroupId?.let { setExternalGroupId(it) }
                        groupTypeOrNull?.let {
                            setGroupType(CommonUtils.getGroupType(groupTypeOrNull))
                        }
                        gamification?.let {
                            setIsGamifiedGroup(gamification)
                        }
                    }.build()
                val response = grpcService.sdkSettings.getInviteLink(request)
                // A reply with an empty link or an empty QR payload counts as no invite, so the
                // result is a success holding null rather than a failure.
                val inviteLink = response?.takeIf {
                    it.link.isNotEmpty() && it.qrCodeInRaw.isNotEmpty()
                }?.let { InviteLink(it.link, it.qrCodeInRaw) }
                Result.success(inviteLink)
            }
        }

    /**
     * This makes the same update as setFriendsSound.
     */
    override suspend fun setFriendsNotifySound(value: Boolean) =
        updateClientSettings { it.setFriendNotifySound(value).build() }

    /**
     * This makes the same update as setMessagesSound.
     */
    override suspend fun setMessagesNotifySound(value: Boolean) =
        updateClientSettings { it.setMessagesNotifySound(value).build() }

    /**
     * The builder passed in starts empty, so each caller sends only the fields it sets.
     */
    private suspend fun updateClientSettings(
        buildSettings: (ClientSettings.Builder) -> ClientSettings,
    ) = withContext(dispatcherProvider.io) {
        val settings = buildSettings(ClientSettings.newBuilder()).also {
            // Protobuf builders compare by value, so a setter that passes its field's default
            // value (false, or the zero enum) produces the default instance and is rejected here,
            // even when the caller meant to turn that option off.
            require(it != ClientSettings.getDefaultInstance()) {
                "At least one argument should be modified"
            }
        }
        // The request is built once, outside retry, and every attempt resends the same object.
        val request = UpdateRequest.newBuilder()
            .setSettings(settings)
            .build()
        retry {
            val response = grpcService.sdkSettings.updateClientSettings(request)
            val data = response.toClientSettings().also {
                // The cached organization settings are only updated when a copy already exists;
                // with nothing cached yet, the new client settings are returned but never stored.
                session.organizationSettings =
                    session.organizationSettings?.copy(clientSettings = it)
            }
            Result.success(data)
        }
    }
}
