/*
 * Builds the navigation actions the chat participants screen can take, each returned as a
 * NavDirections that pairs a destination action id with its argument Bundle. Only the action that
 * opens a single participant is built here, from a private data class. Every other factory
 * forwards its arguments unchanged to MainNavGraphDirections. The class has a private constructor
 * and is never instantiated, so callers use only the companion functions and hand the result to
 * the navigation controller.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * SLRDirections represent some actions that we must go through to launch a new screen in the app,
 * and the "launching params".
 */
class ChatParticipantsFragmentDirections private constructor() {
  /**
   * The navigation controller reads only actionId and arguments from this object. Being a data
   * class, two instances with the same chatUserId are equal.
   */
  private data class ActionFragmentChatParticipantsToFragmentChatParticipant(
        val chatUserId: String,
  ) : androidx.navigation.NavDirections {
        /**
         * The resource id of the action from the participants fragment to the single participant
         * fragment, so this direction is only valid while that fragment is the current
         * destination.
         */
        override val actionId: Int = R.id.action_fragmentChatParticipants_to_fragmentChatParticipant
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read, so changes a caller makes to one returned
                // Bundle don't show up in the next read.
                val result = Bundle()
                // The receiving screen has to read the value under this exact key, "chatUserId",
                // or it won't find it.
                result.putString("chatUserId", this.chatUserId)
                return result
            }
    }
  
  /**
   * These are the only entry points; the private data class is reachable only through the first
   * factory.
   */
  companion object {
        /**
         * The declared return type is the NavDirections interface, which keeps the private class
         * out of the public signature.
         */
        @NonNull
        public fun actionFragmentChatParticipantsToFragmentChatParticipant(chatUserId: String): androidx.navigation.NavDirections = ActionFragmentChatParticipantsToFragmentChatParticipant(chatUserId)
        
        @NonNull
        public fun actionEndedWatchParty(ownerId: String): androidx.navigation.NavDirections = MainNavGraphDirections.actionEndedWatchParty(ownerId)
        
        @NonNull
        public fun actionWatchPartyDetails(topicId: String): androidx.navigation.NavDirections = MainNavGraphDirections.actionWatchPartyDetails(topicId)
        
        /**
         * If isCreating is not given, false is sent.
         */
        @NonNull
        public fun actionCall(callId: String, isCreating: Boolean = false): androidx.navigation.NavDirections = MainNavGraphDirections.actionCall(callId, isCreating)
        
        @NonNull
        public fun actionInvite(inviteData: SLRInviteData): androidx.navigation.NavDirections = MainNavGraphDirections.actionInvite(inviteData)
        
        /**
         * By default no continue action is passed: the id is 0 and the bundle is null.
         */
        @NonNull
        public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null): androidx.navigation.NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)
        
        @NonNull
        public fun actionGamesInvite(inviteData: SLRInviteData): androidx.navigation.NavDirections = MainNavGraphDirections.actionGamesInvite(inviteData)
        
        @NonNull
        public fun actionWatchPartyRecent(): androidx.navigation.NavDirections = MainNavGraphDirections.actionWatchPartyRecent()
        
        /**
         * topicId may be null, and if presetContacts is not given, null is forwarded.
         */
        @NonNull
        public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null): androidx.navigation.NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)
        
        @NonNull
        public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): androidx.navigation.NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)
        
        @NonNull
        public fun actionWhosWatching(): androidx.navigation.NavDirections = MainNavGraphDirections.actionWhosWatching()
        
        /**
         * If no onboarding type is given, MENU is used.
         */
        @NonNull
        public fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): androidx.navigation.NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)
        
        /** Games */
        @NonNull
        public fun actionPredictionsOnboardingTerms(): androidx.navigation.NavDirections = MainNavGraphDirections.actionPredictionsOnboardingTerms()
        
        @NonNull
        public fun actionLeaderboard(selectLeaderboard: Boolean = false): androidx.navigation.NavDirections = MainNavGraphDirections.actionLeaderboard(selectLeaderboard)
        
        /**
         * By default the origin is WHO_IS_WATCHING, the continue id is 0 and there is no topic.
         */
        @NonNull
        public fun actionInviteContacts(
          continueActionId: Int = 0,
          from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
          topicId: String? = null
        ): androidx.navigation.NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)
        
        /** Chat */
        @NonNull
        public fun actionChat(chatId: String): androidx.navigation.NavDirections = MainNavGraphDirections.actionChat(chatId)
        
        /** Chat details */
        @NonNull
        public fun actionChatDetails(chatId: String): androidx.navigation.NavDirections = MainNavGraphDirections.actionChatDetails(chatId)
        
        /** Chat participants management */
        @NonNull
        public fun actionManagedChatParticipants(chatId: String): androidx.navigation.NavDirections = MainNavGraphDirections.actionManagedChatParticipants(chatId)
        
        @NonNull
        public fun actionUserName(): androidx.navigation.NavDirections = MainNavGraphDirections.actionUserName()
        
        @NonNull
        public fun actionPublicUserName(): androidx.navigation.NavDirections = MainNavGraphDirections.actionPublicUserName()
        
        /**
         * This uses the same InviteContactsFrom type as actionInviteContacts, but its default
         * origin is CHAT rather than WHO_IS_WATCHING.
         */
        @NonNull
        public fun actionFragmentSendMessage(continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT): androidx.navigation.NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)
        
        /**
         * The parameter order here differs from actionInviteContacts, with continueActionId last,
         * so positional calls must follow this order.
         */
        @NonNull
        public fun actionFragmentChatInviteGroup(
          topicId: String? = null,
          presetContacts: Array<String>? = null,
          continueActionId: Int = 0
        ): androidx.navigation.NavDirections = MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)
        
        @NonNull
        public fun actionNoInternetConnection(): androidx.navigation.NavDirections = MainNavGraphDirections.actionNoInternetConnection()
        
        /**
         * icon defaults to -1 and authRequired to true, and both are passed through as given.
         */
        @NonNull
        public fun actionWebView(
          url: String,
          title: String?,
          icon: Int = -1,
          authRequired: Boolean = true
        ): androidx.navigation.NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
    }
}
