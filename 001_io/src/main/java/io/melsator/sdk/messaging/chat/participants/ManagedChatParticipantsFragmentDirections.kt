/*
 * Builds the navigation actions offered from the managed chat participants screen, and each one
 * returns a NavDirections object. Every function passes its arguments unchanged to the function of
 * the same name on MainNavGraphDirections, so the destination and its arguments are defined by the
 * main graph. The private constructor leaves the companion functions as the only entry point. When
 * a caller omits an argument, the default written here is applied before forwarding.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

class ManagedChatParticipantsFragmentDirections private constructor() {
    companion object {
        fun actionEndedWatchParty(ownerId: String): NavDirections {
            return MainNavGraphDirections.actionEndedWatchParty(ownerId)
        }

        fun actionWatchPartyDetails(topicId: String): NavDirections {
            return MainNavGraphDirections.actionWatchPartyDetails(topicId)
        }

        /**
         * isCreating is false unless the caller passes true, so a call id alone yields the
         * non-creating variant.
         */
        fun actionCall(callId: String, isCreating: Boolean = false): NavDirections {
            return MainNavGraphDirections.actionCall(callId, isCreating)
        }

        fun actionInvite(inviteData: SLRInviteData): NavDirections {
            return MainNavGraphDirections.actionInvite(inviteData)
        }

        /**
         * With no arguments, this forwards continueActionId 0 and a null bundle, and the main
         * graph decides what those values mean.
         */
        fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): NavDirections {
            return MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)
        }

        fun actionGamesInvite(inviteData: SLRInviteData): NavDirections {
            return MainNavGraphDirections.actionGamesInvite(inviteData)
        }

        fun actionWatchPartyRecent(): NavDirections {
            return MainNavGraphDirections.actionWatchPartyRecent()
        }

        /**
         * topicId has no default and may be null, while presetContacts is forwarded as null when
         * omitted.
         */
        fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): NavDirections {
            return MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)
        }

        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections {
            return MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)
        }

        fun actionWhosWatching(): NavDirections {
            return MainNavGraphDirections.actionWhosWatching()
        }

        /**
         * Omitting the type forwards GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): NavDirections {
            return MainNavGraphDirections.actionGamesOnboarding(onboardingType)
        }

        fun actionPredictionsOnboardingTerms(): NavDirections {
            return MainNavGraphDirections.actionPredictionsOnboardingTerms()
        }

        /**
         * selectLeaderboard is forwarded as false unless the caller sets it.
         */
        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections {
            return MainNavGraphDirections.actionLeaderboard(selectLeaderboard)
        }

        /**
         * Defaults are continueActionId 0, source WHO_IS_WATCHING and no topic id, forwarded in
         * that order.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null
        ): NavDirections {
            return MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)
        }

        fun actionChat(chatId: String): NavDirections {
            return MainNavGraphDirections.actionChat(chatId)
        }

        fun actionChatDetails(chatId: String): NavDirections {
            return MainNavGraphDirections.actionChatDetails(chatId)
        }

        fun actionManagedChatParticipants(chatId: String): NavDirections {
            return MainNavGraphDirections.actionManagedChatParticipants(chatId)
        }

        fun actionUserName(): NavDirections {
            return MainNavGraphDirections.actionUserName()
        }

        fun actionPublicUserName(): NavDirections {
            return MainNavGraphDirections.actionPublicUserName()
        }

        /**
         * This defaults the source to CHAT, not the WHO_IS_WATCHING default used by
         * actionInviteContacts, so callers from other places must pass it explicitly.
         */
        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT
        ): NavDirections {
            return MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)
        }

        /**
         * The argument order differs from actionInviteContacts, with topic and contacts first and
         * continueActionId last, and it is forwarded in that same order.
         */
        fun actionFragmentChatInviteGroup(
            topicId: String? = null,
            presetContacts: Array<String>? = null,
            continueActionId: Int = 0
        ): NavDirections {
            return MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)
        }

        fun actionNoInternetConnection(): NavDirections {
            return MainNavGraphDirections.actionNoInternetConnection()
        }

        /**
         * icon is forwarded as -1 and authRequired as true when omitted, while url is required and
         * title may be null.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true
        ): NavDirections {
            return MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
        }
    }
}
