/*
 * Builds NavDirections for navigations that start at the profile alerts destination. Two factories
 * create action-only directions for that destination's own actions to the friends and messages
 * screens. Every other factory passes its arguments unchanged, in the same order, to the matching
 * ProfileGraphDirections factory, so the profile graph's global actions are reachable from here
 * too. Callers hand the result to a navigator's navigate call, as ProfileAlertsFragment does.
 */
package io.melsator.sdk.profile.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor allows no instances; the class only groups its companion factories.
 */
class ProfileAlertsFragmentDirections private constructor() {
  companion object {
    /**
     * Action-only directions carry just the action id and no argument bundle.
     */
    fun actionFragmentProfileAlertsToFragmentProfileFriends(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentProfileAlerts_to_fragmentProfileFriends)

    fun actionFragmentProfileAlertsToFragmentProfileMessages(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentProfileAlerts_to_fragmentProfileMessages)

    /**
     * From here on, each factory returns whatever ProfileGraphDirections builds for the same
     * arguments.
     */
    fun actionEndedWatchParty(ownerId: String): NavDirections =
        ProfileGraphDirections.actionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections =
        ProfileGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * Omitting isCreating passes false.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        ProfileGraphDirections.actionCall(callId, isCreating)

    fun actionInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionInvite(inviteData)

    /**
     * Both parameters have defaults, so actionAuthRequired() passes 0 and a null bundle.
     */
    fun actionAuthRequired(continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        ProfileGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        ProfileGraphDirections.actionGamesInvite(inviteData)

    fun actionWatchPartyRecent(): NavDirections =
        ProfileGraphDirections.actionWatchPartyRecent()

    /**
     * topicId is nullable but has no default, so callers must pass null explicitly; presetContacts
     * defaults to null.
     */
    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = ProfileGraphDirections.actionWatchPartyInvite(topicId,
        presetContacts)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        ProfileGraphDirections.actionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections =
        ProfileGraphDirections.actionWhosWatching()

    /**
     * Omitting the argument selects GamesOnboardingType.MENU.
     */
    fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU):
        NavDirections = ProfileGraphDirections.actionGamesOnboarding(onboardingType)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        ProfileGraphDirections.actionPredictionsOnboardingTerms()

    /**
     * Omitting selectLeaderboard passes false.
     */
    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        ProfileGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * With no arguments this passes 0, InviteContactsFrom.WHO_IS_WATCHING and a null topicId.
     */
    fun actionInviteContacts(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null):
        NavDirections = ProfileGraphDirections.actionInviteContacts(continueActionId, from,
        topicId)

    fun actionChat(chatId: String): NavDirections =
        ProfileGraphDirections.actionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections =
        ProfileGraphDirections.actionChatDetails(chatId)

    fun actionManagedChatParticipants(chatId: String): NavDirections =
        ProfileGraphDirections.actionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections = ProfileGraphDirections.actionUserName()

    fun actionPublicUserName(): NavDirections = ProfileGraphDirections.actionPublicUserName()

    /**
     * Like actionInviteContacts but with InviteContactsFrom.CHAT as the default source and no
     * topic id.
     */
    fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections =
        ProfileGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * All three parameters default, so actionFragmentChatInviteGroup() passes null, null and 0.
     */
    fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? =
        null, continueActionId: Int = 0): NavDirections =
        ProfileGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    fun actionNoInternetConnection(): NavDirections =
        ProfileGraphDirections.actionNoInternetConnection()

    /**
     * url is required and title may be null; icon defaults to -1 and authRequired to true.
     */
    fun actionWebView(
        url: String,
        title: String?,
        icon: Int = -1,
        authRequired: Boolean = true
    ): NavDirections = ProfileGraphDirections
        .actionWebView(url, title, icon, authRequired)
  }
}
