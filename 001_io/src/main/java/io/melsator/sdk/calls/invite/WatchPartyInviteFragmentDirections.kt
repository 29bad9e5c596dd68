/*
 * Exposes the navigation actions available from the watch party invite screen as NavDirections
 * factories. Every function forwards its arguments unchanged to the MainNavGraphDirections
 * function of the same name, so argument names, order and defaults here must stay in step with
 * that class. The private constructor leaves the companion object as the only entry point.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType

class WatchPartyInviteFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(
            ownerId: String,
        ): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(
            topicId: String,
        ): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * isCreating defaults to false when a caller passes only the call id.
         */
        fun actionCall(
            callId: String,
            isCreating: Boolean = false,
        ): NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(
            inviteData: SLRInviteData,
        ): NavDirections = MainNavGraphDirections.actionInvite(inviteData)

        /**
         * When the caller supplies no continue action, the defaults of 0 and a null bundle are
         * passed through as they are.
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null,
        ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamesInvite(
            inviteData: SLRInviteData,
        ): NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * Mirrors WatchPartyInviteFragmentArgs: topicId may be null, and presetContacts defaults
         * to null.
         */
        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null,
        ): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(
            name: String?,
            isEdit: Boolean,
        ): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Without an argument, the onboarding type passed on is GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(
            onboardingType: GamesOnboardingType = GamesOnboardingType.MENU,
        ): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        /**
         * Passes selectLeaderboard through; it is false unless the caller sets it.
         */
        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
            MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * Defaults the source to InviteContactsFrom.WHO_IS_WATCHING, unlike
         * actionFragmentSendMessage, which defaults to CHAT; topicId is optional.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: io.melsator.sdk.model.contact.InviteContactsFrom = io.melsator.sdk.model.contact.InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null,
        ): NavDirections =
            MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(
            chatId: String,
        ): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(
            chatId: String,
        ): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(
            chatId: String,
        ): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

        /**
         * Shares the continueActionId default of 0 with actionInviteContacts but uses
         * InviteContactsFrom.CHAT as its source.
         */
        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: io.melsator.sdk.model.contact.InviteContactsFrom = io.melsator.sdk.model.contact.InviteContactsFrom.CHAT,
        ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * Every argument is optional, so a call with no arguments is valid; the topicId and
         * presetContacts pair matches the invite screen's own arguments.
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
         * url and title have no defaults, though title may be null; icon defaults to -1 and
         * authRequired to true.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true,
        ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
