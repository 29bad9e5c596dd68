/*
 * Supplies the navigation directions the profile screen can follow. Callers get a NavDirections
 * object from a companion function and hand it to their own navigation code; nothing navigates
 * here. The first three actions belong to this fragment and take no arguments, so each wraps a
 * resource action id in ActionOnlyNavDirections. Every other function forwards its arguments by
 * name to ProfileGraphDirections and applies the defaults declared here when the caller leaves an
 * argument out.
 */
package io.melsator.sdk.profile

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.melsator.sdk.ProfileGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * The private constructor stops instances from being made, so the class serves only as a holder
 * for the companion functions.
 */
class ProfileFragmentDirections private constructor() {
    companion object {
        /**
         * With no arguments to carry, the action id alone is enough to build the direction.
         */
        fun actionFragmentProfileToFragmentProfileStatus(): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentProfileStatus)

        fun actionFragmentProfileToProfileSoundsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentProfile_to_profileSoundsFragment)

        fun actionFragmentProfileToProfileAlertsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentProfile_to_profileAlertsFragment)

        /**
         * From here on, each function delegates to ProfileGraphDirections, so a renamed parameter
         * there must also be renamed in the named arguments here.
         */
        fun actionEndedWatchParty(ownerId: String): NavDirections = ProfileGraphDirections.actionEndedWatchParty(ownerId = ownerId)

        fun actionWatchPartyDetails(topicId: String): NavDirections = ProfileGraphDirections.actionWatchPartyDetails(topicId = topicId)

        /**
         * When isCreating is omitted, false is passed on.
         */
        fun actionCall(
            callId: String,
            isCreating: Boolean = false,
        ): NavDirections = ProfileGraphDirections.actionCall(callId = callId, isCreating = isCreating)

        fun actionInvite(inviteData: SLRInviteData): NavDirections = ProfileGraphDirections.actionInvite(inviteData = inviteData)

        /**
         * Both arguments are optional. When they are omitted, 0 and null are forwarded unchanged.
         */
        fun actionAuthRequired(
            continueActionId: Int = 0,
            continueActionBundle: Bundle? = null,
        ): NavDirections = ProfileGraphDirections.actionAuthRequired(continueActionId = continueActionId, continueActionBundle = continueActionBundle)

        fun actionGamesInvite(inviteData: SLRInviteData): NavDirections = ProfileGraphDirections.actionGamesInvite(inviteData = inviteData)

        fun actionWatchPartyRecent(): NavDirections = ProfileGraphDirections.actionWatchPartyRecent()

        /**
         * topicId has no default, so the caller must pass it even when it is null. presetContacts
         * falls back to null.
         */
        fun actionWatchPartyInvite(
            topicId: String?,
            presetContacts: Array<String>? = null,
        ): NavDirections = ProfileGraphDirections.actionWatchPartyInvite(topicId = topicId, presetContacts = presetContacts)

        fun actionWatchPartyEditName(
            name: String?,
            isEdit: Boolean,
        ): NavDirections = ProfileGraphDirections.actionWatchPartyEditName(name = name, isEdit = isEdit)

        fun actionWhosWatching(): NavDirections = ProfileGraphDirections.actionWhosWatching()

        /**
         * Omitting the argument selects GamesOnboardingType.MENU.
         */
        fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU): NavDirections = ProfileGraphDirections.actionGamesOnboarding(onboardingType = onboardingType)

        fun actionPredictionsOnboardingTerms(): NavDirections = ProfileGraphDirections.actionPredictionsOnboardingTerms()

        fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections = ProfileGraphDirections.actionLeaderboard(selectLeaderboard = selectLeaderboard)

        /**
         * The default for from is WHO_IS_WATCHING here but CHAT in actionFragmentSendMessage, so
         * leaving it out gives different values in the two functions.
         */
        fun actionInviteContacts(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
            topicId: String? = null,
        ): NavDirections = ProfileGraphDirections.actionInviteContacts(continueActionId = continueActionId, from = from, topicId = topicId)

        fun actionChat(chatId: String): NavDirections = ProfileGraphDirections.actionChat(chatId = chatId)

        fun actionChatDetails(chatId: String): NavDirections = ProfileGraphDirections.actionChatDetails(chatId = chatId)

        fun actionManagedChatParticipants(chatId: String): NavDirections = ProfileGraphDirections.actionManagedChatParticipants(chatId = chatId)

        fun actionUserName(): NavDirections = ProfileGraphDirections.actionUserName()

        fun actionPublicUserName(): NavDirections = ProfileGraphDirections.actionPublicUserName()

        fun actionFragmentSendMessage(
            continueActionId: Int = 0,
            from: InviteContactsFrom = InviteContactsFrom.CHAT,
        ): NavDirections = ProfileGraphDirections.actionFragmentSendMessage(continueActionId = continueActionId, from = from)

        /**
         * All three arguments are optional, so actionFragmentChatInviteGroup() with no arguments
         * forwards null, null and 0.
         */
        fun actionFragmentChatInviteGroup(
            topicId: String? = null,
            presetContacts: Array<String>? = null,
            continueActionId: Int = 0,
        ): NavDirections = ProfileGraphDirections.actionFragmentChatInviteGroup(topicId = topicId,
                presetContacts = presetContacts,
                continueActionId = continueActionId)

        fun actionNoInternetConnection(): NavDirections = ProfileGraphDirections.actionNoInternetConnection()

        /**
         * Only url and title are required, and title may be null. If icon and authRequired are
         * left out, -1 and true are passed on unchanged.
         */
        fun actionWebView(
            url: String,
            title: String?,
            icon: Int = -1,
            authRequired: Boolean = true,
        ): NavDirections = ProfileGraphDirections.actionWebView(url = url, title = title, icon = icon, authRequired = authRequired)
    }
}
