/*
 * Gives the leaderboard screen the navigation actions it uses to move to other destinations. Every
 * companion function passes its arguments unchanged to the function of the same name on
 * MainNavGraphDirections and returns the NavDirections built there. The action ids and argument
 * bundles therefore come from that object, while this class holds no state and needs no call
 * order.
 */
package io.melsator.sdk.games.leaderboard

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor blocks instances, so these actions are reached only through the
 * companion, as in LeaderboardFragmentDirections.actionLeaderboard().
 */
class LeaderboardFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)
        fun actionWatchPartyDetails(topicId: String): NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)
        fun actionInvite(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInvite(inviteData)
        /**
         * Defaults declared here are filled in at this call site and then passed explicitly, so
         * defaults on the MainNavGraphDirections side never apply to calls made through this
         * class. Changing a default means editing it here as well. Omitting both arguments
         * forwards 0 and null.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)
        fun actionGamesInvite(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)
        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()
        /**
         * presetContacts defaults to null, but topicId has no default and must always be given,
         * even if only as null.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)
        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)
        fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()
        /**
         * Called with no argument, this opens onboarding as GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)
        fun actionPredictionsOnboardingTerms(): NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms()
        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)
        /**
         * With no arguments this forwards 0, InviteContactsFrom.WHO_IS_WATCHING and null, whereas
         * actionFragmentSendMessage defaults from to CHAT.
         */
        fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)
        fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)
        fun actionChatDetails(chatId: String): NavDirections = MainNavGraphDirections.actionChatDetails(chatId)
        fun actionManagedChatParticipants(chatId: String): NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)
        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()
        fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()
        fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)
        fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>? = null, continueActionId: Int = 0): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)
        fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
        /**
         * url is required and title must be passed though it may be null, while icon falls back to
         * -1 and authRequired to true.
         */
        fun actionWebView(url: String, title: String?, icon: Int = -1, authRequired: Boolean = true): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
