/*
 * Gives the games terms screen access to the main graph's global navigation actions. Each function
 * only forwards its arguments to the same-named MainNavGraphDirections function and returns the
 * NavDirections it builds, so destinations and argument handling live there. The private
 * constructor leaves the companion object as the only entry point, called as
 * GamesTermsFragmentDirections.actionX(). The default values declared here are the ones a Kotlin
 * caller gets when it omits an argument.
 */
package io.melsator.sdk.games.onboarding

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom

class GamesTermsFragmentDirections private constructor() {
  companion object {
    @NonNull
    public fun actionEndedWatchParty(@NonNull ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    @NonNull
    public fun actionWatchPartyDetails(@NonNull topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * isCreating defaults to false when omitted.
     */
    @NonNull
    public fun actionCall(@NonNull callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    @NonNull
    public fun actionInvite(@NonNull inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    @NonNull
    public
        /**
         * Without arguments, continueActionId is 0 and continueActionBundle is null.
         */
        fun actionAuthRequired(@IdRes continueActionId: Int = 0, continueActionBundle: Bundle? =
            null): NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    @NonNull
    public fun actionGamesInvite(@NonNull inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    @NonNull
    public
        fun actionWatchPartyRecent(): NavDirections = MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default and may be null; presetContacts defaults to null.
     */
    @NonNull
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    @NonNull
    public
        /**
         * Both arguments are required, though name may be null.
         */
        fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    @NonNull
    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    /**
     * Omitting the type opens onboarding as MENU, which GamesOnboardingViewModel reports through
     * toInvitationFrom as InvitationFrom.MENU when onboarding is passed.
     */
    @NonNull
    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections =
        MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    @NonNull
    public
        fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    @NonNull
    public
        /**
         * selectLeaderboard defaults to false.
         */
        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The defaults are continueActionId 0, entry point WHO_IS_WATCHING and no topic.
     */
    @NonNull
    public fun actionInviteContacts(
        @IdRes continueActionId: Int = 0,
        @NonNull from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
        topicId: String? = null
    ): NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from,
        topicId)

    @NonNull
    public
        fun actionChat(@NonNull chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    @NonNull
    public
        fun actionChatDetails(@NonNull chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    @NonNull
    public fun actionManagedChatParticipants(@NonNull chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    @NonNull
    public
        fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    @NonNull
    public
        fun actionPublicUserName(): NavDirections =
        MainNavGraphDirections.actionPublicUserName()

    /**
     * Takes the same arguments as actionInviteContacts except the topic, but from defaults to
     * CHAT.
     */
    @NonNull
    public fun actionFragmentSendMessage(@IdRes continueActionId: Int = 0,
        @NonNull from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections =
        MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * The argument order here is topic, then contacts, then continueActionId, which differs from
     * actionInviteContacts, so positional calls must follow this order.
     */
    @NonNull
    public fun actionFragmentChatInviteGroup(@Nullable topicId: String? = null,
        presetContacts: Array<String>? = null, @IdRes continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    @NonNull
    public
        fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * url is required and title may be null; icon defaults to -1 and authRequired to true.
     */
    @NonNull
    public fun actionWebView(@NonNull url: String, @Nullable title: String?,
        @DrawableRes icon: Int = -1, authRequired: Boolean = true): NavDirections =
        MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
