/*
 * Provides navigation actions for the auth-required screen. Each function passes its arguments
 * unchanged and in the same order to the function of the same name on MainNavGraphDirections, and
 * returns that function's result. The class keeps no state and adds only default argument values.
 * A change to a target's parameters in MainNavGraphDirections must therefore be matched here.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor stops anyone from creating an instance, so callers use the companion
 * functions through the class name.
 */
class AuthRequiredFragmentDirections private constructor() {

    companion object {
        fun actionEndedWatchParty(ownerId: String) = MainNavGraphDirections.actionEndedWatchParty(
            ownerId
        )
        fun actionWatchPartyDetails(topicId: String) = MainNavGraphDirections.actionWatchPartyDetails(
            topicId
        )
        /**
         * isCreating defaults to false, so actionCall(id) forwards id and false.
         */
        fun actionCall(callId: String, isCreating: Boolean = false) = MainNavGraphDirections.actionCall(
            callId, isCreating
        )
        fun actionInvite(inviteData: SLRInviteData) = MainNavGraphDirections.actionInvite(
            inviteData
        )
        /**
         * If the arguments are left out, continueActionId 0 and a null bundle are forwarded, and
         * the target decides what they mean.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null) = MainNavGraphDirections.actionAuthRequired(
            continueActionId, continueActionBundle
        )
        fun actionGamesInvite(inviteData: SLRInviteData) = MainNavGraphDirections.actionGamesInvite(
            inviteData
        )
        fun actionWatchPartyRecent() = MainNavGraphDirections.actionWatchPartyRecent()
        /**
         * topicId has no default and must be given, even as null, while presetContacts defaults to
         * null.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null) = MainNavGraphDirections.actionWatchPartyInvite(
            topicId, presetContacts
        )
        fun actionWatchPartyEditName(name: String?, isEdit: Boolean) = MainNavGraphDirections.actionWatchPartyEditName(
            name, isEdit
        )
        fun actionWhosWatching() = MainNavGraphDirections.actionWhosWatching()
        /**
         * If the argument is left out, GamesOnboardingType.MENU is forwarded.
         */
        fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU) = MainNavGraphDirections.actionGamesOnboarding(
            onboardingType
        )
        fun actionPredictionsOnboardingTerms() = MainNavGraphDirections.actionPredictionsOnboardingTerms()
        fun actionLeaderboard(selectLeaderboard: Boolean = false) = MainNavGraphDirections.actionLeaderboard(
            selectLeaderboard
        )
        /**
         * All three parameters have defaults, so actionInviteContacts() forwards 0,
         * InviteContactsFrom.WHO_IS_WATCHING and null.
         */
        fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null) = MainNavGraphDirections.actionInviteContacts(
            continueActionId, from, topicId
        )
        fun actionChat(chatId: String) = MainNavGraphDirections.actionChat(
            chatId
        )
        fun actionChatDetails(chatId: String) = MainNavGraphDirections.actionChatDetails(
            chatId
        )
        fun actionManagedChatParticipants(chatId: String) = MainNavGraphDirections.actionManagedChatParticipants(
            chatId
        )
        fun actionUserName() = MainNavGraphDirections.actionUserName()
        fun actionPublicUserName() = MainNavGraphDirections.actionPublicUserName()
        /**
         * continueActionId has the same default of 0 as in actionInviteContacts, but from defaults
         * to InviteContactsFrom.CHAT here.
         */
        fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.CHAT) = MainNavGraphDirections.actionFragmentSendMessage(
            continueActionId, from
        )
        /**
         * continueActionId comes last here, after topicId and presetContacts, unlike the other
         * functions that take it first.
         */
        fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? = null, continueActionId: Int = 0) = MainNavGraphDirections.actionFragmentChatInviteGroup(
            topicId, presetContacts, continueActionId
        )
        fun actionNoInternetConnection() = MainNavGraphDirections.actionNoInternetConnection()
        /**
         * icon defaults to -1 and authRequired to true, so actionWebView(url, null) forwards url,
         * null, -1 and true.
         */
        fun actionWebView(url: String, title: String?, icon: Int = -1, authRequired: Boolean = true) = MainNavGraphDirections.actionWebView(
            url, title, icon, authRequired
        )
    }
}
