/*
 * Declares suspending calls for organization settings, client settings, stream data and invite
 * links, each wrapping its outcome in a Kotlin Result. Every call that reads or changes a client
 * setting returns ClientSettings, so callers get settings back from each change.
 */
package io.melsator.sdk.repository.sdksettings

import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.InviteLink
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.StreamData
import io.melsator.sdk.model.sdksettings.VisibleStatus

internal interface SdkSettingsRepo {
    /**
     * Only this getter takes a fetch flag, which is false when the caller omits it.
     */
    suspend fun getOrganizationSettings(fetch: Boolean = false): Result<OrganizationSettings>

    suspend fun fetchClientSettings(): Result<ClientSettings>

    suspend fun setMessagesNotify(notify: Boolean): Result<ClientSettings>

    suspend fun setFriendsNotify(notify: Boolean): Result<ClientSettings>

    suspend fun setCallsSound(callsSound: Boolean): Result<ClientSettings>

    suspend fun setFriendsSound(friendsSound: Boolean): Result<ClientSettings>

    suspend fun setMessagesSound(messagesSound: Boolean): Result<ClientSettings>

    suspend fun setVisibleStatus(visibleStatus: VisibleStatus): Result<ClientSettings>

    suspend fun getStreamInfo(id: String): Result<StreamData>

    /**
     * Every parameter is nullable, so a caller passes only the event, group and gamification
     * values it has.
     */
    suspend fun getInviteLink(
        eventId: Long?,
        externalEventId: String?,
        groupId: String?,
        externalGroupId: String?,
        groupType: SLRInviteData.GroupType?,
        gamification: Boolean?
    ): Result<InviteLink>

    suspend fun setFriendsNotifySound(value: Boolean): Result<ClientSettings>

    suspend fun setMessagesNotifySound(value: Boolean): Result<ClientSettings>
}
