/*
 * Gives the web fragment named navigation actions, each of which passes its arguments in order to
 * the function of the same name on MainNavGraphDirections and returns that NavDirections. No
 * action here builds its own destination or bundle. The defaults declared here let a caller leave
 * out continue ids, flags, origins and preset contacts. The private constructor leaves the
 * companion object as the only way in.
 */
package io.melsator.sdk.web

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

public class WebFragmentDirections private constructor() {
  public companion object {
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * isCreating defaults to false, so actionCall(id) passes on actionCall(id, false).
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId,isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * Called with no arguments, this passes on continueActionId 0 and a null bundle.
     */
    public fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        MainNavGraphDirections.actionAuthRequired(continueActionId,continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId may be null, and presetContacts defaults to null rather than an empty array.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,presetContacts)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name,isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Without an argument, the onboarding type passed on is MENU.
     */
    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU):
        NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The defaults pass on 0, WHO_IS_WATCHING and a null topic, so a caller must pass from
     * explicitly to report another origin.
     */
    public fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null):
        NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId,from,topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    /**
     * These are the same defaults as in actionInviteContacts, except that the origin defaults to
     * CHAT.
     */
    public fun actionFragmentSendMessage(
        continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT
    ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId,from)

    /**
     * The parameter order here is topicId, presetContacts, continueActionId, and the values are
     * passed through in that same order.
     */
    public fun actionFragmentChatInviteGroup(
        topicId: String? = null,
        presetContacts: Array<String>? = null,
        continueActionId: Int = 0
    ): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId,presetContacts,continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * The defaults -1 and true are the same ones WebFragmentArgs uses for icon and authRequired.
     */
    public fun actionWebView(
        url: String,
        title: String?,
        icon: Int = -1,
        authRequired: Boolean = true
    ): NavDirections = MainNavGraphDirections.actionWebView(url,title,icon,authRequired)
  }
}
