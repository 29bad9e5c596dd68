/*
 * Provides navigation actions for use from the messages settings screen. Every function forwards
 * its arguments unchanged to the matching ProfileGraphDirections factory and returns that
 * NavDirections, so these actions are the profile graph's own actions reused here. The private
 * constructor leaves the companion functions as the only way in. Callers hand the result to a
 * NavController. Defaults declared here are applied before forwarding, so omitted arguments reach
 * ProfileGraphDirections with the values shown.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

public class ProfileMessagesFragmentDirections private constructor() {
  public companion object {
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        ProfileGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        ProfileGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * When isCreating is omitted, false is forwarded.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        ProfileGraphDirections.actionCall(callId, isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionInvite(inviteData)

    /**
     * Calling with no arguments forwards 0 as continueActionId and null as continueActionBundle.
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = ProfileGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        ProfileGraphDirections.actionWatchPartyRecent()

    /**
     * topicId must be passed explicitly, though it may be null; presetContacts defaults to null
     * rather than an empty array.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = ProfileGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    /**
     * Both arguments are required here even though name may be null.
     */
    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        ProfileGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = ProfileGraphDirections.actionWhosWatching()

    /**
     * Omitting onboardingType sends GamesOnboardingType.MENU.
     */
    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections =
        ProfileGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        ProfileGraphDirections.actionPredictionsOnboardingTerms()

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        ProfileGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * All three parameters have defaults, so actionInviteContacts() alone forwards 0,
     * WHO_IS_WATCHING and null.
     */
    public fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null,
    ): NavDirections = ProfileGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = ProfileGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        ProfileGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        ProfileGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = ProfileGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections =
        ProfileGraphDirections.actionPublicUserName()

    /**
     * Same shape as actionInviteContacts, but the default origin is CHAT and there is no topicId.
     */
    public fun actionFragmentSendMessage(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.CHAT,
    ): NavDirections = ProfileGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * All three are optional; calling with none forwards null, null and 0 in this order.
     */
    public fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0,
    ): NavDirections = ProfileGraphDirections.actionFragmentChatInviteGroup(topicId,
        presetContacts, continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        ProfileGraphDirections.actionNoInternetConnection()

    /**
     * url is required and title may be null. A call with only url and title forwards -1 as icon
     * and true as authRequired.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true,
    ): NavDirections = ProfileGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
