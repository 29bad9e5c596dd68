/*
 * Builds the navigation actions available from the chat participant screen. Every function
 * forwards its arguments unchanged to the matching global action in MainNavGraphDirections, so
 * each result matches what that shared graph would produce. The class keeps no state and cannot be
 * created, so callers use only the companion functions. Defaults declared here are applied before
 * forwarding, so changing one changes what this screen sends even if the shared graph uses a
 * different default.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor blocks instantiation; the companion object is the only way in.
 */
class ChatParticipantFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String) =
            MainNavGraphDirections.actionEndedWatchParty(ownerId)

        fun actionWatchPartyDetails(topicId: String) =
            MainNavGraphDirections.actionWatchPartyDetails(topicId)

        fun actionCall(callId: String, isCreating: Boolean = false) =
            MainNavGraphDirections.actionCall(callId, isCreating)

        fun actionInvite(inviteData: SLRInviteData) =
            MainNavGraphDirections.actionInvite(inviteData)

        /**
         * With no arguments this forwards 0 and a null bundle, so callers that have nothing to
         * resume can still build a complete action.
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null
        ) =
            MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        fun actionGamesInvite(inviteData: SLRInviteData) =
            MainNavGraphDirections.actionGamesInvite(inviteData)

        fun actionWatchPartyRecent() =
            MainNavGraphDirections.actionWatchPartyRecent()

        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null
        ) =
            MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean) =
            MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        fun actionWhosWatching() =
            MainNavGraphDirections.actionWhosWatching()

        fun actionGamesOnboarding(
            onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
        ) =
            MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        fun actionPredictionsOnboardingTerms() =
            MainNavGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(selectLeaderboard: Boolean = false) =
            MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * The source defaults to WHO_IS_WATCHING here, while actionFragmentSendMessage below
         * defaults to CHAT, so leaving out from gives different sources on the two paths.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ) =
            MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        fun actionChat(chatId: String) =
            MainNavGraphDirections.actionChat(chatId)

        fun actionChatDetails(chatId: String) =
            MainNavGraphDirections.actionChatDetails(chatId)

        /**
         * This is the only function with an explicit NavDirections return type; the others take
         * whatever type the delegated call returns.
         */
        fun actionManagedChatParticipants(chatId: String): NavDirections =
            MainNavGraphDirections.actionManagedChatParticipants(chatId)

        fun actionUserName() =
            MainNavGraphDirections.actionUserName()

        fun actionPublicUserName() = MainNavGraphDirections.actionPublicUserName()

        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT,
        ) =
            MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * Arguments are passed in declaration order, so changing the parameter order here must
         * keep the call below in step with it.
         */
        fun actionFragmentChatInviteGroup(
            topicId: String? = null,
            presetContacts: Array<String>? = null,
            continueActionId: Int = 0,
        ) =
            MainNavGraphDirections.actionFragmentChatInviteGroup(
                topicId,
                presetContacts,
                continueActionId
            )

        fun actionNoInternetConnection() =
            MainNavGraphDirections.actionNoInternetConnection()

        /**
         * Leaving out icon sends -1 and leaving out authRequired sends true; both go to the web
         * view action as they are.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ) =
            MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
