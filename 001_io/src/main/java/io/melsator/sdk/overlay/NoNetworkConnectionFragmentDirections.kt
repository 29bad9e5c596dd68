/*
 * Builds navigation directions for the no-network screen by forwarding each call to the global
 * action of the same name in MainNavGraphDirections and returning its NavDirections unchanged. The
 * functions hold no state and do no checks of their own. Each passes its arguments on in the order
 * it declares them, so the defaults declared here are the values the main graph receives when a
 * caller omits an argument.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor stops instances from being made, so callers reach these functions only
 * through the companion object.
 */
class NoNetworkConnectionFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String): NavDirections =
          MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
          MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * A caller that gives only callId passes isCreating as false.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
          MainNavGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
          MainNavGraphDirections.actionInvite(inviteData)

    /**
     * Omitting both arguments forwards 0 and null unchanged. Nothing here checks that
     * continueActionId and continueActionBundle belong together.
     */
    fun actionAuthRequired(
      continueActionId: Int = 0,
      continueActionBundle: Bundle? = null
    ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
          continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
          MainNavGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default and must be given, even as null. Omitting presetContacts passes null.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
          NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
          MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
          GamesOnboardingType.MENU): NavDirections =
          MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
          MainNavGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
          MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The from argument defaults to WHO_IS_WATCHING here, while actionFragmentSendMessage defaults
     * the same enum type to CHAT.
     */
    fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from,
          topicId)

    fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
          MainNavGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
          MainNavGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    fun actionFragmentSendMessage(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.CHAT
    ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * This function takes continueActionId last, while actionInviteContacts and
     * actionFragmentSendMessage take it first, so named arguments avoid mixing them up.
     */
    fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId,
          presetContacts, continueActionId)

    fun actionNoInternetConnection(): NavDirections =
          MainNavGraphDirections.actionNoInternetConnection()

    /**
     * A caller that gives only url and title passes icon as -1 and authRequired as true.
     */
    fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
