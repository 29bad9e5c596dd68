package io.melsator.sdk.odds

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.OddsGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * Exposes the navigation actions reachable from the odds game screen as companion functions. Every
 * function passes its arguments unchanged to the matching OddsGraphDirections function and returns
 * that NavDirections. The private constructor and the absence of state mean the class is only used
 * through its companion. Default values declared here are passed on explicitly, so callers who
 * omit an argument get these defaults.
 */
class OddsGameFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        OddsGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        OddsGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * Omitting isCreating passes false.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        OddsGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        OddsGraphDirections.actionInvite(inviteData)

    /**
     * With no arguments this passes continueActionId 0 and a null bundle.
     */
    fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = OddsGraphDirections.actionAuthRequired(continueActionId,
            continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        OddsGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent(): NavDirections = OddsGraphDirections.actionWatchPartyRecent()

    /**
     * Only presetContacts has a default (null); topicId must be given, even if that value is null.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = OddsGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        OddsGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = OddsGraphDirections.actionWhosWatching()

    /**
     * When no type is given, MENU is used.
     */
    fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU):
        NavDirections = OddsGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        OddsGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        OddsGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * With no arguments this sends continueActionId 0, WHO_IS_WATCHING as the source and a null
     * topicId.
     */
    fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = OddsGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String): NavDirections = OddsGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections = OddsGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
        OddsGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections = OddsGraphDirections.actionUserName()

    fun actionPublicUserName(): NavDirections = OddsGraphDirections.actionPublicUserName()

    /**
     * The source defaults to CHAT here, unlike actionInviteContacts, which uses WHO_IS_WATCHING.
     */
    fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections =
        OddsGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * The parameter order differs from actionWatchPartyInvite, with continueActionId last, so
     * positional calls must follow this order.
     */
    fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = OddsGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    fun actionNoInternetConnection(): NavDirections =
        OddsGraphDirections.actionNoInternetConnection()

    /**
     * url and title are required, while icon and authRequired default to -1 and true.
     */
    fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = OddsGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
