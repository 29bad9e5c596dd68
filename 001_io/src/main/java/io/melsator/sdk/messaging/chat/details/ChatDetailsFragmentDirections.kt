/*
 * Builds the navigation requests the chat details screen can issue, as NavDirections objects that
 * pair an action id with a Bundle of arguments. Two private data classes carry the actions owned
 * by this screen and pack their values into a Bundle under fixed string keys. The companion
 * functions are the only way to get any of these objects: two of them build the local classes, and
 * the rest hand their arguments unchanged to MainNavGraphDirections. A caller passes the returned
 * object to the navigation component, which reads actionId and arguments from it.
 */
package io.melsator.sdk.messaging.chat.details

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor leaves the companion object as the only entry point, so no instance of
 * the outer class is ever made.
 */
class ChatDetailsFragmentDirections private constructor() {
    /**
     * All three values are optional, so the invite-group screen can be opened with no topic, no
     * preset contacts and a continue action id of 0.
     */
    private data class ActionFragmentChatDetailsToFragmentChatInviteGroup(
        val topicId: String? = null,
        val presetContacts: Array<String>? = null,
        val continueActionId: Int = 0
    ) : NavDirections {
        /**
         * This resource id picks the navigation action, and with it the destination, from the
         * navigation graph.
         */
        override val actionId: Int = R.id.action_fragmentChatDetails_to_fragmentChatInviteGroup
        /**
         * A fresh Bundle is built on every read. Null topicId and presetContacts are stored as
         * null entries under their keys rather than being left out. The string keys are the names
         * under which the receiving screen finds each value.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("topicId", this.topicId)
                result.putStringArray("presetContacts", this.presetContacts)
                result.putInt("continueActionId", this.continueActionId)
                return result
            }
    }

    private data class ActionFragmentChatDetailsToFragmentChatParticipants(
        val chatId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_fragmentChatDetails_to_fragmentChatParticipants
        /**
         * This holds only the chat id, and it is non-null, so the key always maps to a real
         * string.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("chatId", this.chatId)
                return result
            }
    }

    companion object {
        /**
         * Most functions here forward to MainNavGraphDirections, so a shared action opened from
         * this screen carries the same arguments and defaults as it does elsewhere.
         */
        public fun actionEndedWatchParty(ownerId: String): NavDirections =
                MainNavGraphDirections.actionEndedWatchParty(ownerId)

        public fun actionWatchPartyDetails(topicId: String): NavDirections =
                MainNavGraphDirections.actionWatchPartyDetails(topicId)

        public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
                MainNavGraphDirections.actionCall(callId, isCreating)

        public fun actionInvite(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionInvite(inviteData)

        /**
         * With no continue action given, this passes 0 and a null bundle straight through.
         */
        public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? =
                null): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
                continueActionBundle)

        public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
                MainNavGraphDirections.actionGamesInvite(inviteData)

        public fun actionWatchPartyRecent(): NavDirections =
                MainNavGraphDirections.actionWatchPartyRecent()

        /**
         * The topicId may be null, but the caller must still pass it explicitly; only
         * presetContacts has a default.
         */
        public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
                NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId,
                presetContacts)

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

        public fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom =
                InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
                MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

        public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

        public fun actionChatDetails(chatId: String): NavDirections =
                MainNavGraphDirections.actionChatDetails(chatId)

        /**
         * This uses the local participants action above, unlike actionManagedChatParticipants,
         * which goes through the main graph.
         */
        public fun actionFragmentChatDetailsToFragmentChatParticipants(chatId: String): NavDirections =
                ActionFragmentChatDetailsToFragmentChatParticipants(chatId)

        public fun actionManagedChatParticipants(chatId: String): NavDirections =
                MainNavGraphDirections.actionManagedChatParticipants(chatId)

        public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

        public fun actionPublicUserName(): NavDirections =
                MainNavGraphDirections.actionPublicUserName()

        public fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
                InviteContactsFrom.CHAT): NavDirections =
                MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

        /**
         * This takes the same parameters as actionFragmentChatInviteGroup below but yields this
         * screen's own action id. The choice of function decides which graph action is used.
         */
        public fun actionFragmentChatDetailsToFragmentChatInviteGroup(topicId: String? = null,
                presetContacts: Array<String>? = null, continueActionId: Int = 0): NavDirections =
                ActionFragmentChatDetailsToFragmentChatInviteGroup(topicId, presetContacts,
                continueActionId)

        public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts:
                Array<String>? = null, continueActionId: Int = 0): NavDirections =
                MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
                continueActionId)

        public fun actionNoInternetConnection(): NavDirections =
                MainNavGraphDirections.actionNoInternetConnection()

        /**
         * When the caller omits them, icon defaults to -1 and authRequired to true, and both go to
         * the main graph unchanged.
         */
        public fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon,
                authRequired)
    }
}
