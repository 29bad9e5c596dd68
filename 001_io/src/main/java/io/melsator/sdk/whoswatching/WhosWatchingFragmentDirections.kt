/*
 * Builds navigation directions for the who's-watching screen. The action to the send-message
 * screen is defined locally and builds its own argument bundle. Every other function passes its
 * arguments unchanged to the matching global action in MainNavGraphDirections, so callers reach
 * shared destinations through this one class. The private constructor means it is used only
 * through its companion functions.
 */
package io.melsator.sdk.whoswatching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom
import java.io.Serializable

public class WhosWatchingFragmentDirections private constructor() {
  /**
   * A data class, so two instances with the same arguments are equal; continueActionId defaults to
   * 0 and from to CHAT.
   */
  private data class ActionFragmentWhosWatchingToFragmentSendMessage(
    public val continueActionId: Int = 0,
    public val from: InviteContactsFrom = InviteContactsFrom.CHAT,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_fragmentWhosWatching_to_fragmentSendMessage

    /**
     * A new Bundle is built on every read. from is stored as Parcelable if InviteContactsFrom
     * implements Parcelable, otherwise as Serializable. A Kotlin enum is always Serializable, so
     * for an enum without Parcelable the second branch runs. A type that is neither leaves from
     * out of the bundle.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        }
        return result
      }
  }

  public companion object {
    /**
     * Wraps the local action class with the same defaults as its constructor.
     */
    public fun actionFragmentWhosWatchingToFragmentSendMessage(continueActionId: Int = 0,
        from: InviteContactsFrom = InviteContactsFrom.CHAT): NavDirections =
        ActionFragmentWhosWatchingToFragmentSendMessage(continueActionId, from)

    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        MainNavGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        MainNavGraphDirections.actionWatchPartyDetails(topicId)

    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        MainNavGraphDirections.actionCall(callId, isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData)

    /**
     * continueActionId defaults to 0 and continueActionBundle to null.
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * presetContacts defaults to null; topicId has no default and must be passed, even when null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? =
        null): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean):
        NavDirections = MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The defaults here name this screen as the origin, with no topic.
     */
    public fun actionInviteContacts(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.WHO_IS_WATCHING, topicId: String? = null): NavDirections =
        MainNavGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = MainNavGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        MainNavGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        MainNavGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = MainNavGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections = MainNavGraphDirections.actionPublicUserName()

    public fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections =
        MainNavGraphDirections.actionFragmentSendMessage(continueActionId, from)

    public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts:
        Array<String>? = null, continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * Omitted arguments are passed on as icon -1 and authRequired true.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true,
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
