/*
 * Supplies navigation actions for the managed chat screen. Each call is forwarded, argument for
 * argument, to the matching function on MainNavGraphDirections, and its NavDirections is returned
 * unchanged. No state is kept and no call order is required. Every argument is passed on
 * explicitly, so the default values declared here, not any defaults on MainNavGraphDirections,
 * decide what a caller gets when it leaves out a parameter.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle

import androidx.navigation.NavDirections

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor blocks instances. All members live in the companion, so callers write
 * calls such as ManagedChatFragmentDirections.actionChat(id).
 */
class ManagedChatFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(
            ownerId: String
        ): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(
            topicId: String
        ): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * Leaving out isCreating forwards false, so a caller that needs true must pass it.
         */
        fun actionCall(
            callId: String,
            isCreating: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(
            inviteData: SLRInviteData
        ): NavDirections = MainNavGraphDirections.actionInvite(inviteData)

        /**
         * With no arguments this forwards continueActionId 0 and a null bundle:
         * actionAuthRequired() becomes MainNavGraphDirections.actionAuthRequired(0, null).
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null
        ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

        fun actionGamesInvite(
            inviteData: SLRInviteData
        ): NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId is nullable but has no default, so every caller must pass it, possibly as null.
         * presetContacts may be left out and is then forwarded as null.
         */
        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null
        ): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(
            name: String?,
            isEdit: Boolean
        ): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        fun actionGamesOnboarding(
            onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
        ): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(
            selectLeaderboard: Boolean = false
        ): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * The defaults here are 0, WHO_IS_WATCHING and null. actionFragmentSendMessage below
         * defaults from to CHAT instead, so the two forward different values when from is omitted.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(
            chatId: String
        ): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(
            chatId: String
        ): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(
            chatId: String
        ): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT
        ): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * Unlike actionInviteContacts, this puts continueActionId last, so positional calls must
         * follow this order.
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
         * url is the only parameter that must be non-null. title must be passed but may be null,
         * while icon falls back to -1 and authRequired to true, and both are forwarded as they
         * are.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
