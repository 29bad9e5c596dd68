/*
 * Offers the navigation actions available from the edit-name destination. Each function forwards
 * its arguments unchanged to the function of the same name in MainNavGraphDirections and returns
 * the NavDirections it builds. The default values declared here fill in any argument that a caller
 * leaves out before the call is forwarded. The private constructor leaves the companion functions
 * as the only way in.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

public class WatchPartyEditNameFragmentDirections private constructor() {
  public companion object {
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * Callers that leave out isCreating forward false.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * With no arguments this forwards continueActionId 0 and a null bundle.
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default, so callers must pass it even when it is null. presetContacts falls
     * back to null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? =
        null): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,
        presetContacts)

    /**
     * Neither parameter has a default. The name may be null, but isEdit must always be given,
     * which matches the non-null flag in the args class.
     */
    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * The onboarding type falls back to MENU when it is left out.
     */
    public fun actionGamesOnboarding(
      onboardingType: GamesOnboardingType = io.melsator.sdk.games.onboarding.GamesOnboardingType.MENU
    ): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    /**
     * selectLeaderboard defaults to false.
     */
    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * By default this forwards continueActionId 0, WHO_IS_WATCHING and a null topicId. Callers can
     * override any of them by name.
     */
    public fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = io.melsator.sdk.model.contact.InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections =
        MainNavGraphDirections.actionPublicUserName()

    /**
     * The default here is CHAT rather than the WHO_IS_WATCHING default used by
     * actionInviteContacts.
     */
    public fun actionFragmentSendMessage(
      continueActionId: Int = 0,
      from: InviteContactsFrom = io.melsator.sdk.model.contact.InviteContactsFrom.CHAT
    ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * The parameter order differs from actionWatchPartyInvite. Here presetContacts comes second
     * and continueActionId third.
     */
    public fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * url is required and title may be null. Leaving out the rest forwards icon -1 and
     * authRequired true.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
