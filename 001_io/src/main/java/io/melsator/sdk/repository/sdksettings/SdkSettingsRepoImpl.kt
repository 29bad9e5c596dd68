/*
 * Repository for SDK settings that serves organization settings from the session cache or over
 * gRPC, fetches and updates client settings, and requests stream info and invite links. Every
 * public method switches to the IO dispatcher from dispatcherProvider before doing its work. Each
 * setter wraps its value in an update object that acts as a builder function and hands it to
 * updateClientSettings, which runs it under retry. Stream info and invite link requests are not
 * wrapped in retry.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.GetOrganizationRequest
import com.melsator.sdkSettings.client.GetRequest
import com.melsator.sdkSettings.client.ClientSettings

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

/**
 * grpcService and session are internal rather than private, so code in the same module can reach
 * them through this instance, such as the update lambda that receives the repo itself.
 */
internal class SdkSettingsRepoImpl constructor(
    internal val grpcService: GrpcService,
    internal val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SdkSettingsRepo {

    override suspend fun getOrganizationSettings(fetch: Boolean): Result<OrganizationSettings> =
        withContext(dispatcherProvider.io) {
            // The cache is read before branching, so a network call is made when fetch is true or
            // nothing is cached; for example, fetch false with cached settings returns at once.
            val localSettings = session.organizationSettings
            // The request is built even when the cached value is returned and it goes unused.
            val request = GetOrganizationRequest.newBuilder().build()
            // Serve the cached settings unless a fresh fetch is requested
            if (!fetch && localSettings != null) {
                Result.success(localSettings)
            } else {
                // A successful call replaces the cached copy; a failed one leaves it in place.
                retry { requestOrganizationSettings(request) }
            }
        }

    override suspend fun fetchClientSettings() =
        withContext(dispatcherProvider.io) {
            val request = GetRequest.newBuilder().build()
            retry { requestClientSettings(request) }
        }

    override suspend fun setMessagesNotify(notify: Boolean) =
        updateClientSettings(MessagesNotifyUpdate(notify))

    override suspend fun setFriendsNotify(notify: Boolean) =
        updateClientSettings(FriendsNotifyUpdate(notify))

    override suspend fun setCallsSound(callsSound: Boolean) =
        updateClientSettings(CallsSoundUpdate(callsSound))

    override suspend fun setFriendsSound(friendsSound: Boolean) =
        updateClientSettings(FriendsSoundUpdate(friendsSound))

    override suspend fun setMessagesSound(messagesSound: Boolean) =
        updateClientSettings(MessagesSoundUpdate(messagesSound))

    override suspend fun setVisibleStatus(visibleStatus: VisibleStatus) =
        updateClientSettings(VisibleStatusUpdate(visibleStatus))

    override suspend fun getStreamInfo(id: String): Result<StreamData> =
        withContext(dispatcherProvider.io) {
            // Unlike the settings fetches, this call is not wrapped in retry, so one failure is
            // returned directly.
            getStreamInfoBlock(id)
        }

    override suspend fun getInviteLink(
        eventId: Long?,
        externalEventId: String?,
        groupId: String?,
        externalGroupId: String?,
        groupType: GroupType?,
        gamification: Boolean?,
    ): Result<InviteLink> =
        withContext(dispatcherProvider.io) {
            // Every parameter is nullable and forwarded unchanged, in the same order.
            requestInviteLink(eventId, externalEventId, groupId, externalGroupId, groupType, gamification)
        }

    /**
     * This sets friends sound and friends notify together.
     */
    override suspend fun setFriendsNotifySound(value: Boolean) =
        updateClientSettings(FriendsNotifySoundUpdate(value))

    /**
     * This sets messages sound and messages notify together.
     */
    override suspend fun setMessagesNotifySound(value: Boolean) =
        updateClientSettings(MessagesNotifySoundUpdate(value))

    /**
     * buildSettings takes a ClientSettings.Builder and returns the built ClientSettings; the
     * update classes used by the setters are passed in as such functions.
     */
    private suspend fun updateClientSettings(
        buildSettings: (ClientSettings.Builder) -> ClientSettings,
    ) = withContext(dispatcherProvider.io) {
        // this@SdkSettingsRepoImpl is needed because inside withContext plain this refers to the
        // CoroutineScope, not the repository.
        retry { UpdateClientSettingsLambda(buildSettings, this@SdkSettingsRepoImpl)() }
    }
}
