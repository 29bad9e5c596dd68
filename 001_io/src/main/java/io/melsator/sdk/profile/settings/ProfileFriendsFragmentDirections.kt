/*
 * Gives ProfileFriendsFragment its navigation actions by forwarding each call, with its arguments
 * unchanged, to the function of the same name on ProfileGraphDirections. The destinations
 * reachable here are therefore the profile graph's shared actions. The private constructor leaves
 * the companion object as the only way in. The default values declared here are the ones passed on
 * whenever a caller leaves an argument out.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle

import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

internal class ProfileFriendsFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String) =
        ProfileGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String) =
        ProfileGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * If isCreating is omitted, false is passed to the graph action.
     */
    fun actionCall(callId: String,
        isCreating: Boolean = false) = ProfileGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData) =
        ProfileGraphDirections.actionInvite(inviteData)

    /**
     * If the continuation arguments are omitted, 0 and a null bundle are passed.
     */
    fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null) =
        ProfileGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData) =
        ProfileGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent() = ProfileGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default and must be given, though it may be null; presetContacts defaults to
     * null.
     */
    fun actionWatchPartyInvite(topicId: String?,
        presetContacts: Array<String>? = null) =
        ProfileGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean) =
        ProfileGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching() = ProfileGraphDirections.actionWhosWatching()

    /**
     * If no onboarding type is given, MENU is used.
     */
    fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU) =
        ProfileGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms() =
        ProfileGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false) =
        ProfileGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * Omitted arguments become 0, WHO_IS_WATCHING and a null topic. For example,
     * actionInviteContacts() forwards (0, WHO_IS_WATCHING, null).
     */
    fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
        topicId: String? = null) =
        ProfileGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String) = ProfileGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String) = ProfileGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String) =
        ProfileGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName() = ProfileGraphDirections.actionUserName()

    fun actionPublicUserName() = ProfileGraphDirections.actionPublicUserName()

    /**
     * Here from defaults to CHAT, while actionInviteContacts defaults it to WHO_IS_WATCHING.
     */
    fun actionFragmentSendMessage(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT) =
        ProfileGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * The argument order differs from actionInviteContacts: topic and contacts come first and
     * continueActionId comes last, matching the forwarded call.
     */
    fun actionFragmentChatInviteGroup(topicId: String? = null,
        presetContacts: Array<String>? = null,
        continueActionId: Int = 0) =
        ProfileGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
            continueActionId)

    fun actionNoInternetConnection() = ProfileGraphDirections.actionNoInternetConnection()

    /**
     * icon defaults to -1 and authRequired to true, so actionWebView(url, title) forwards (url,
     * title, -1, true).
     */
    fun actionWebView(
        url: String,
        title: String?,
        icon: Int = -1,
        authRequired: Boolean = true
    ) =
        ProfileGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
