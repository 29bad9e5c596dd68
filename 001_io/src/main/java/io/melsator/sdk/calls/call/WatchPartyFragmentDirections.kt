/*
 * Exposes the navigation actions reachable from the watch party screen as factory functions on a
 * companion object. Each function passes its arguments unchanged to the function of the same name
 * on MainNavGraphDirections and returns the NavDirections built there. Destinations, action ids
 * and argument bundling are decided in MainNavGraphDirections, not here. Because the constructor
 * is private, callers use these functions without an instance, as
 * WatchPartyFragmentDirections.actionCall(id).
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

class WatchPartyFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String) : NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String) : NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)

        /**
         * The parameter names and the false default for isCreating match WatchPartyFragmentArgs,
         * so a call with only an id leaves the flag false.
         */
        fun actionCall(callId: String, isCreating: Boolean = false) : NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: SLRInviteData) : NavDirections = MainNavGraphDirections.actionInvite(inviteData)

        /**
         * When omitted, a 0 action id and a null bundle are forwarded as explicit values.
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null
        ) : NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamesInvite(inviteData: SLRInviteData) : NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent() : NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * topicId has no default, so callers must pass it, possibly as null, while presetContacts
         * may be left out.
         */
        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null
        ) : NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        /**
         * Both arguments are required, though the name itself may be null.
         */
        fun actionWatchPartyEditName(name: String?, isEdit: Boolean) : NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching() : NavDirections = MainNavGraphDirections.actionWhosWatching()

        /**
         * Omitting the type selects GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(
            onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
        ) : NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms() : NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(
            selectLeaderboard: Boolean = false
        ) : NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * The defaults differ from actionFragmentSendMessage: the origin here defaults to
         * WHO_IS_WATCHING, and an optional topicId is also carried.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ) : NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String) : NavDirections = MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String) : NavDirections = MainNavGraphDirections.actionChatDetails(chatId)

        fun actionManagedChatParticipants(chatId: String) : NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName() : NavDirections = MainNavGraphDirections.actionUserName()

        fun actionPublicUserName() : NavDirections = MainNavGraphDirections.actionPublicUserName()

        /**
         * Uses the same continueActionId default as actionInviteContacts, but the origin defaults
         * to CHAT.
         */
        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT
        ) : NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * Unlike actionInviteContacts, continueActionId comes last here, so positional calls must
         * follow this order.
         */
        fun actionFragmentChatInviteGroup(
            topicId: String? = null,
            presetContacts: Array<String>? = null,
            continueActionId: Int = 0
        ) : NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

        fun actionNoInternetConnection() : NavDirections = MainNavGraphDirections.actionNoInternetConnection()

        /**
         * Only url is non-null and required. An omitted icon is sent as -1 and an omitted
         * authRequired as true.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ) : NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
