/*
 * Each function builds a NavDirections object by passing its arguments, in the same order, to the
 * MainNavGraphDirections factory of the same name. The class keeps no state and does not check or
 * change any argument. The only thing it adds is the default values in the signatures, so callers
 * that leave out an argument get the default shown there. The result can be passed to
 * NavController.navigate.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * With a private constructor and only companion members, these factories are called on the class
 * itself and never through an instance.
 */
class InviteFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections =
            MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections =
            MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * When only a call ID is given, isCreating is forwarded as false.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
            MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: SLRInviteData): NavDirections =
            MainNavGraphDirections.actionInvite(inviteData)

        /**
         * Leaving out both arguments forwards continueActionId 0 and a null bundle. The
         * graph-level factory decides what those values mean.
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null
        ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
            MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId has no default but may be null. presetContacts defaults to null.
         */
        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null
        ): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
            MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Calling with no argument forwards GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(
            onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
        ): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(
            selectLeaderboard: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * The defaults forward 0, InviteContactsFrom.WHO_IS_WATCHING and a null topicId.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String): NavDirections =
            MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections =
            MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

        /**
         * This follows the same defaults as actionInviteContacts, except that the source defaults
         * to InviteContactsFrom.CHAT.
         */
        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT
        ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * continueActionId comes last here, so a caller that sets only it must use a named
         * argument to skip the two nullable ones.
         */
        fun actionFragmentChatInviteGroup(
            topicId: String? = null,
            presetContacts: Array<String>? = null,
            continueActionId: Int = 0,
        ): NavDirections =
            MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

        fun actionNoInternetConnection(): NavDirections =
            MainNavGraphDirections.actionNoInternetConnection()

        /**
         * url and title have no defaults, and title may be null. icon defaults to -1 and
         * authRequired to true.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
