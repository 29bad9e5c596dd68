/*
 * Exposes the profile graph's global navigation actions from the profile status screen. Each
 * function builds its NavDirections by passing its arguments unchanged to the same-named
 * ProfileGraphDirections function. The private constructor leaves the companion functions as the
 * only entry points. Default values are declared here, so callers may omit those arguments.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

class ProfileStatusFragmentDirections private constructor() {

  companion object {

    fun actionEndedWatchParty(ownerId: String): NavDirections =
        ProfileGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        ProfileGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * isCreating defaults to false, so a call with only callId forwards false.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        ProfileGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionInvite(inviteData)

    /**
     * With no arguments, a continue action id of 0 and a null bundle are forwarded.
     */
    fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        ProfileGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent(): NavDirections =
        ProfileGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default, so callers must pass it even when it is null, while presetContacts
     * may be omitted.
     */
    fun actionWatchPartyInvite(topicId: String?,
        presetContacts: Array<String>? = null): NavDirections =
        ProfileGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        ProfileGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections =
        ProfileGraphDirections.actionWhosWatching()

    /**
     * Omitting the type forwards GamesOnboardingType.MENU.
     */
    fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        io.melsator.sdk.games.onboarding.GamesOnboardingType.MENU): NavDirections =
        ProfileGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        ProfileGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        ProfileGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * Any of the three arguments can be left out, in which case 0, WHO_IS_WATCHING and null are
     * forwarded.
     */
    fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom =
        io.melsator.sdk.model.contact.InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
        ProfileGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String): NavDirections =
        ProfileGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
        ProfileGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
        ProfileGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections =
        ProfileGraphDirections.actionUserName()

    fun actionPublicUserName(): NavDirections =
        ProfileGraphDirections.actionPublicUserName()

    /**
     * This has the same shape as actionInviteContacts without a topic, but the source defaults to
     * CHAT instead of WHO_IS_WATCHING.
     */
    fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        io.melsator.sdk.model.contact.InviteContactsFrom.CHAT): NavDirections =
        ProfileGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * Unlike actionWatchPartyInvite, topicId here also defaults to null, so the function can be
     * called with no arguments at all.
     */
    fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? = null,
        continueActionId: Int = 0): NavDirections =
        ProfileGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

    fun actionNoInternetConnection(): NavDirections =
        ProfileGraphDirections.actionNoInternetConnection()

    /**
     * url is required, and title is nullable but must still be given. icon defaults to -1 and
     * authRequired defaults to true.
     */
    fun actionWebView(url: String, title: String?, icon: Int = -1, authRequired: Boolean = true): NavDirections =
        ProfileGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
