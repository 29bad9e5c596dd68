/*
 * Collects the navigation destinations reachable from the chat screen as factory methods that
 * return NavDirections. The chats-list action carries no arguments. The group-invite action is
 * built from a private data class that packs its three arguments into a Bundle. Every other method
 * hands its parameters straight to MainNavGraphDirections and returns that result unchanged. The
 * class has a private constructor and no state, so it is used only through its companion.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

public class ChatFragmentDirections private constructor() {
    /**
     * Pairs the local group-invite action id with its arguments; the defaults are null, null and
     * 0, matching the companion factory.
     */
    private data class ActionFragmentChatToFragmentChatInviteGroup(
            public val topicId: String? = null,
            public val presetContacts: Array<String>? = null,
            public val continueActionId: Int = 0
    ) : NavDirections {
        public override val actionId: Int = R.id.action_fragmentChat_to_fragmentChatInviteGroup

        /**
         * Builds a new Bundle on every read, and null topicId or presetContacts are still written
         * under their keys. For example, topicId "t1" with other arguments omitted gives
         * topicId="t1", presetContacts=null and continueActionId=0.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("topicId", this.topicId)
                result.putStringArray("presetContacts", this.presetContacts)
                result.putInt("continueActionId", this.continueActionId)
                return result
            }
    }

    public companion object {
        /**
         * Has no arguments, so ActionOnlyNavDirections pairs the action id with an empty argument
         * Bundle.
         */
        public fun actionFragmentChatToFragmentChats(): NavDirections =
                ActionOnlyNavDirections(R.id.action_fragmentChat_to_fragmentChats)

        /**
         * Uses the action id local to this screen, while actionFragmentChatInviteGroup further
         * down takes the same parameters but goes through the main graph's action.
         */
        public fun actionFragmentChatToFragmentChatInviteGroup(
                topicId: String? = null,
                presetContacts: Array<String>? = null,
                continueActionId: Int = 0
        ): NavDirections = ActionFragmentChatToFragmentChatInviteGroup(
         topicId, presetContacts, continueActionId  )

        /**
         * From here on, each method mirrors an action on MainNavGraphDirections so code on this
         * screen can reach it through this one class.
         */
        public fun actionEndedWatchParty(ownerId: String): NavDirections =
                MainNavGraphDirections.actionEndedWatchParty(ownerId)

        public fun actionWatchPartyDetails(topicId: String): NavDirections =
                MainNavGraphDirections.actionWatchPartyDetails(topicId)

        public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        public fun actionInvite(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionInvite(inviteData)

        public fun actionAuthRequired(
                continueActionId: Int = 0,
                continueActionBundle: Bundle? = null
        ): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

        public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionGamesInvite(inviteData)

        public fun actionWatchPartyRecent(): NavDirections =
                MainNavGraphDirections.actionWatchPartyRecent()

        public fun actionWatchPartyInvite(
                topicId: String?,
                presetContacts: Array<String>? = null
        ): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

        public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
                MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

        public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

        public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
                GamesOnboardingType.MENU): NavDirections =
                MainNavGraphDirections.actionGamesOnboarding(onboardingType)

        public fun actionPredictionsOnboardingTerms(): NavDirections =
                MainNavGraphDirections.actionPredictionsOnboardingTerms()

        public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
                MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

        /**
         * from defaults to WHO_IS_WATCHING here, while actionFragmentSendMessage below defaults it
         * to CHAT; these defaults apply only when callers omit the argument on this class.
         */
        public fun actionInviteContacts(
                continueActionId: Int = 0,
                from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
                topicId: String? = null
        ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        public fun actionChatDetails(chatId: String): NavDirections =
                MainNavGraphDirections.actionChatDetails(chatId)

        public fun actionManagedChatParticipants(chatId: String): NavDirections =
                MainNavGraphDirections.actionManagedChatParticipants(chatId)

        public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        public fun actionPublicUserName(): NavDirections =
                MainNavGraphDirections.actionPublicUserName()

        public fun actionFragmentSendMessage(
                continueActionId: Int = 0,
                from: InviteContactsFrom = InviteContactsFrom.CHAT
        ): NavDirections =
                MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * Takes the same parameters as the local group-invite action above, but it resolves to the
         * main graph's action rather than this screen's own action id.
         */
        public fun actionFragmentChatInviteGroup(
                topicId: String? = null,
                presetContacts: Array<String>? = null,
                continueActionId: Int = 0
        ): NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId,
                presetContacts, continueActionId)

        public fun actionNoInternetConnection(): NavDirections =
                MainNavGraphDirections.actionNoInternetConnection()

        /**
         * Omitted icon becomes -1 and omitted authRequired becomes true before both reach
         * MainNavGraphDirections.
         */
        public fun actionWebView(
                url: String,
                title: String?,
                icon: Int = -1,
                authRequired: Boolean = true
        ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
