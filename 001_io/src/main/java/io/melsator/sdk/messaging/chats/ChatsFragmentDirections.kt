/*
 * Exposes the app's global navigation actions for the chats screen. Each companion function passes
 * its arguments straight to the matching MainNavGraphDirections function and returns that
 * NavDirections, keeping the same defaults. The private constructor means the class is used only
 * through its companion.
 */
package io.melsator.sdk.messaging.chats

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

class ChatsFragmentDirections private constructor() {
  companion object {
    /**
     * isCreating is false when only the call id is passed.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections
        = MainNavGraphDirections.actionCall(callId, isCreating)

    /**
     * A continueActionId of 0 and a null bundle are used when no follow-up action is given.
     */
    public fun actionAuthRequired(
      continueActionId: Int = 0,
      continueActionBundle: Bundle? = null
    ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    /**
     * presetContacts may be left out, but topicId must always be passed, even as null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The origin defaults to WHO_IS_WATCHING, so chat callers must pass CHAT themselves, as
     * ChatsFragment does through MainNavGraphDirections.
     */
    public fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    /**
     * The origin defaults to CHAT, the value the create button in ChatsFragment passes; the
     * continue action id defaults to 0.
     */
    public fun actionFragmentSendMessage(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.CHAT
    ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * All three arguments are optional, so a bare call passes a null topic, no preset contacts and
     * 0.
     */
    public fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    /**
     * Only url and title must be given; icon and authRequired fall back to -1 and true.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)

    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    /**
     * This is the same action navigateToChat reaches directly through MainNavGraphDirections.
     */
    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
