/*
 * Exposes, through a companion object, the navigation actions reachable from the profile sounds
 * screen by forwarding each call unchanged to ProfileGraphDirections. Every function passes its
 * arguments straight through, so the action IDs and argument bundles come from the graph-level
 * directions. The private constructor means no instances can be made, and callers go through the
 * companion.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

class ProfileSoundsFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String) = ProfileGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String) =
        ProfileGraphDirections.actionWatchPartyDetails(topicId)

    fun actionCall(callId: String, isCreating: Boolean = false) =
        ProfileGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData) =
        ProfileGraphDirections.actionInvite(inviteData)

    /**
     * With no arguments, this passes continueActionId 0 and a null bundle on to the graph-level
     * action.
     */
    fun actionAuthRequired(
        continueActionId: Int = 0,
        continueActionBundle: Bundle? = null
    ) = ProfileGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData) =
        ProfileGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent() = ProfileGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default and may be null; presetContacts defaults to null, and both are handed
     * on as given.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null) =
        ProfileGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean) =
        ProfileGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching() = ProfileGraphDirections.actionWhosWatching()

    fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU) =
        ProfileGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms() =
        ProfileGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false) =
        ProfileGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The default source here is WHO_IS_WATCHING, unlike actionFragmentSendMessage, which defaults
     * to CHAT. For example, actionInviteContacts(topicId = "t") forwards 0, WHO_IS_WATCHING and
     * "t".
     */
    fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null) =
        ProfileGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String) = ProfileGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String) = ProfileGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String) =
        ProfileGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName() = ProfileGraphDirections.actionUserName()

    fun actionPublicUserName() = ProfileGraphDirections.actionPublicUserName()

    fun actionFragmentSendMessage(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT) =
        ProfileGraphDirections.actionFragmentSendMessage(continueActionId, from)

    fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? =
        null, continueActionId: Int = 0) =
        ProfileGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
            continueActionId)

    fun actionNoInternetConnection() = ProfileGraphDirections.actionNoInternetConnection()

    /**
     * This is the only function here with an explicit NavDirections return type; the others take
     * theirs from ProfileGraphDirections. With defaults, actionWebView(url, null) forwards icon -1
     * and authRequired true.
     */
    fun actionWebView(
        url: String,
        title: String?,
        icon: Int = -1,
        authRequired: Boolean = true
    ): NavDirections = ProfileGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
