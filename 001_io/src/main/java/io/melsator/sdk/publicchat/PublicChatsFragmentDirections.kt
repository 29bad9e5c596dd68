/*
 * Builds the navigation actions available from the public chats screen, each returned as a
 * NavDirections object. Only one action is defined here: it opens a single public chat and carries
 * a GetStreamChannel plus a showBackButton flag in its argument Bundle. Every other companion
 * function forwards its arguments unchanged to the matching MainNavGraphDirections function.
 * Parameter defaults declared here are the ones used when a caller omits an argument. Arguments
 * are packed only when `arguments` is read, so packing errors surface at navigation time rather
 * than when the action is created.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class PublicChatsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same channel and showBackButton are equal.
   */
  private data class ActionFragmentPublicChatsToFragmentPublicChat(
    public val channel: GetStreamChannel,
    public val showBackButton: Boolean = false
  ) : NavDirections {
    /**
     * This resource id selects the destination in the navigation graph that the arguments are
     * delivered to.
     */
    public override val actionId: Int = R.id.action_fragmentPublicChats_to_fragmentPublicChat

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is written as
        // a Parcelable. A type that implements neither throws UnsupportedOperationException here.
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          result.putParcelable("channel", this.channel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          result.putSerializable("channel", this.channel as Serializable)
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, so the receiver finds false when the caller relied on the
        // default.
        result.putBoolean("showBackButton", this.showBackButton)
        return result
      }
  }

  public companion object {
    /**
     * The declared return type is NavDirections, so callers never see the private data class.
     */
    public fun actionFragmentPublicChatsToFragmentPublicChat(channel: GetStreamChannel,
        showBackButton: Boolean = false): NavDirections =
        ActionFragmentPublicChatsToFragmentPublicChat(channel, showBackButton)

    /**
     * Each function from here on only forwards to MainNavGraphDirections, which supplies the
     * actionId and argument packing.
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
     * With the defaults, 0 and a null Bundle are passed through as the continue action.
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = MainNavGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        MainNavGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        MainNavGraphDirections.actionWatchPartyRecent()

    /**
     * presetContacts defaults to null here, while topicId must always be supplied, even as null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? =
        null): NavDirections = MainNavGraphDirections.actionWatchPartyInvite(topicId, presetContacts)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        MainNavGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = MainNavGraphDirections.actionWhosWatching()

    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType =
        GamesOnboardingType.MENU): NavDirections = MainNavGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        MainNavGraphDirections.actionPredictionsOnboardingTerms()

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        MainNavGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * When only continueActionId is given, from is WHO_IS_WATCHING and topicId is null.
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

    /**
     * This defaults from to CHAT, unlike actionInviteContacts, which defaults it to
     * WHO_IS_WATCHING.
     */
    public fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections = MainNavGraphDirections.actionFragmentSendMessage(continueActionId,
        from)

    public fun actionFragmentChatInviteGroup(topicId: String? = null, presetContacts: Array<String>?
        = null, continueActionId: Int = 0): NavDirections =
        MainNavGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()

    /**
     * When omitted, icon is -1 and authRequired is true, and these values are passed on unchanged.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = MainNavGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
