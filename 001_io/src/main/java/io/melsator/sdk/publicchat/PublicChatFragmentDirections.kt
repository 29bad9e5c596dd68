/*
 * Provides the navigation directions that can be taken from the public chat screen, as functions
 * on a companion object. Every function passes its arguments unchanged and in the same order to
 * the same-named function of MainNavGraphDirections and returns the NavDirections it builds. A
 * caller that leaves out an argument gets the default written here, which is then passed on
 * explicitly, so changing a default here changes what this screen asks for even if
 * MainNavGraphDirections declares a different one.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor means the class is never instantiated; only the companion's functions
 * are used.
 */
class PublicChatFragmentDirections private constructor() {
  companion object {
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    /**
     * isCreating defaults to false, so callers must pass true to mark the call as being created.
     */
    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * 0 is never a valid Android resource id, so the default pair of 0 and a null bundle carries
     * no continue action.
     */
    public fun actionAuthRequired(@IdRes continueActionId: Int = 0,
        continueActionBundle: Bundle? = null): NavDirections =
        MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * topicId has no default and must always be passed, even as null; only presetContacts may be
     * left out.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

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
     * continueActionId comes first here, so a caller that only wants to set from or topicId has to
     * use named arguments.
     */
    public fun actionInviteContacts(@IdRes continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null):
        NavDirections = MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    /**
     * Takes the same continueActionId and from pair as actionInviteContacts, but from defaults to
     * CHAT instead of WHO_IS_WATCHING.
     */
    public fun actionFragmentSendMessage(@IdRes continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections =
        MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * Unlike the two functions above, continueActionId comes last here, so positional calls must
     * give topicId and presetContacts first.
     */
    public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>?
        = null, @IdRes continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * url is required and title must be passed even as null; if a caller passes only these two,
     * icon is -1 and authRequired is true.
     */
    public fun actionWebView(url: String, title: String?,
        @DrawableRes icon: Int = -1, authRequired: Boolean = true): NavDirections =
        MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
