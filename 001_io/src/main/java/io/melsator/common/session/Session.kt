package io.melsator.common.session

import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetData
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Session state shared across the SDK; mutable properties go with Flow listeners that report their
 * changes.
 */
internal interface Session {
    var sdkKey: String?
    var token: String?
    var getStreamToken: String?
    var user: User?
    var tinodeUserId: String?
    var clientSettings: ClientSettings?
    var organizationSettings: OrganizationSettings?
    var firebaseToken: String
    var isFirebaseTokenChanged: Boolean
    /**
     * Read-only to callers; change it through setActiveWpId, where null means no party is active.
     */
    val activeWpId: StateFlow<String?>
    var lastActiveChatId: String?
    var publicWatchPartyData: String?
    var answeredQuestionsIds: MutableList<String>
    var resultNotifiedQuestionsIds: MutableList<String>
    var onboardingEventIds: MutableList<String>
    var statisticsDataOptions: StatisticsDataOptions?
    var isPhoneContactsSyncEnabled: Boolean
    var isPhoneContactsUiEnabled: Boolean
    var isWpEnabled: Boolean
    var isMessagingEnabled: Boolean
    var isPublicWatchPartyEnabled: Boolean
    var isWatchPartyHistoryEnabled: Boolean
    var isCreateSoloWpEnabled: Boolean
    var isGamesGlobalLeaderboardEnabled: Boolean
    var isGamesInvitesEnabled: Boolean
    var isGamesPublicNameEnabled: Boolean
    var fullErrorMessageEnabled: Boolean
    var sdkForceLogoutVersion: Int?
    var isAnonymousUserNameChanged: Boolean
    var chatsIsPendingChatsShown: Boolean
    var gameOptions: MelsaTor.GameOptions
    var isInvitesEnabled: Boolean

    fun observeTinodeConnectionState() : StateFlow<TinodeConnectionState>
    var tinodeConnectionState: TinodeConnectionState

    /**
     * Unread counts are tracked per topic; the totals come out through
     * totalUnreadMessagesCountListener.
     */
    fun incrementTotalUnreadMessagesCount(topicId: String, value: Int)
    fun decreaseTotalUnreadMessagesCount(topicId: String, count: Int)
    val userLoggedInListener: Flow<Boolean>
    val totalUnreadMessagesCountListener: Flow<NewMessagesCount>
    val firebaseTokenIsChangeListener: Flow<Boolean>
    /**
     * Sets user and tokens together in one step so that isLoggedIn and the listeners see a
     * consistent state.
     */
    fun setLoggedIn(user: User?, token: String?, getStreamToken: String?)
    fun isLoggedIn() : Boolean
    fun logout()

    val invitedContactIds: Flow<MutableList<Int>>
    fun addInvitedContact(contactId: Int)

    val clientSettingsChangeListener: Flow<ClientSettings>
    val organizationSettingsChangeListener: Flow<OrganizationSettings>
    val userChangeListener: Flow<User?>
    val streamTokenChangeListener: Flow<String?>

    fun canConnectToTinodeServer(): Boolean

    fun setActiveWpId(topicId: String?)

    fun clearMessageCountChat()
    fun clearMessageCountMenu()

    fun saveNewTwitter(twitterId: String?)
    fun clearTwitterCount(twitterId: String?)
    fun observeTwittersCounters(): Flow<Map<String, Int>>

    fun saveLastTwittersSeen(tweets: List<Tweet>)
    fun getLastTwitters(): Map<String, TweetData>?
    fun saveNewTwittersCounters(map: Map<String, Int>)
}
