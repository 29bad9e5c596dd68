/*
 * Exposes the navigation actions reachable from the games invite screen, each as a function that
 * forwards its arguments unchanged, in the same order, to the matching function of
 * MainNavGraphDirections and returns that NavDirections. No state is kept and the calls need no
 * order. The only logic added here is the default values, which let callers omit arguments.
 */
package io.melsator.sdk.games.invite

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor blocks instances, so the companion functions are the only way to use
 * this class.
 */
class GamesInviteFragmentDirections private constructor() {
  companion object {
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * With no arguments this passes 0 and a null Bundle on as given. No check is made here, so any
     * handling of those values is left to MainNavGraphDirections.
     */
    fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * presetContacts is handed over as the same array reference the caller passed, or null when
     * omitted.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Omitting onboardingType selects GamesOnboardingType.MENU.
     */
    fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The default for from here is WHO_IS_WATCHING, while actionFragmentSendMessage defaults to
     * CHAT. Changing either default changes where callers that omit it end up.
     */
    fun actionInviteContacts(
        continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
        topicId: String? = null,
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    fun actionFragmentSendMessage(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections =
        MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * Unlike actionWatchPartyInvite, continueActionId comes last. Callers that pass positional
     * arguments must follow this order.
     */
    fun actionFragmentChatInviteGroup(
        topicId: String? = null,
        presetContacts: Array<String>? = null,
        continueActionId: Int = 0,
    ): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
            continueActionId)

    fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * icon defaults to -1 and authRequired to true. url is forwarded without any check.
     */
    fun actionWebView(
        url: String,
        title: String?,
        icon: Int = -1,
        authRequired: Boolean = true,
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
