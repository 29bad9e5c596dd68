/*
 * Lists the navigation actions reachable from the statistics screen. Every function passes its
 * arguments unchanged to the matching MainNavGraphDirections action and returns that
 * NavDirections, so destinations and argument handling stay in the nav graph.
 */
package io.melsator.sdk.statistics

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor leaves the companion functions as the only way to use this type, and
 * nothing here holds state.
 */
class StatisticsFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * isCreating defaults to false when a caller passes only a call id.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInvite(inviteData)

        /**
         * Default values of 0 and a null bundle are passed through as they are; this layer gives
         * them no meaning of its own.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamesInvite(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * Both topicId and presetContacts may be null, and presetContacts defaults to null when
         * omitted.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Uses MENU unless the caller gives another GamesOnboardingType.
         */
        fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * Omitted arguments become 0, WHO_IS_WATCHING and a null topic id.
         */
        fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

        /**
         * Has the same shape as actionInviteContacts, but the source defaults to CHAT and there is
         * no topic id.
         */
        fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? = null, continueActionId: Int = 0): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

        fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()

        /**
         * icon defaults to -1 and authRequired to true, and both reach the web view action
         * unchanged.
         */
        fun actionWebView(url: String, title: String?, icon: Int = -1, authRequired: Boolean = true): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)

    }
}
