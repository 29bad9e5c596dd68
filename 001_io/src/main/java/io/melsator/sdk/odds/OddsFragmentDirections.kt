/*
 * Builds the navigation actions offered from the odds screen. The class cannot be instantiated, so
 * its companion object is the only entry point. One action, to the odds game screen, is defined
 * here. It carries BettingOverlaySettings in its argument bundle under the key "settings", using
 * the same Parcelable-then-Serializable choice that OddsFragmentArgs.fromBundle reads back. Every
 * other factory forwards its parameters to OddsGraphDirections.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.OddsGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import java.io.Serializable

public class OddsFragmentDirections private constructor() {
  /**
   * Because the class is private, callers hold it only as NavDirections. Because it is a data
   * class, two instances with equal settings compare equal.
   */
  private data class ActionFragmentOddsToFragmentOddsGame(
    public val settings: BettingOverlaySettings
  ) : NavDirections {
    /**
     * Fixed for every instance. Together with arguments, this is everything a NavDirections
     * exposes to the navigator.
     */
    public override val actionId: Int = R.id.action_fragmentOdds_to_fragmentOddsGame

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
          result.putParcelable("settings", this.settings as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
          result.putSerializable("settings", this.settings as Serializable)
        } else {
          throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Returns the private action typed only as NavDirections.
     */
    public fun actionFragmentOddsToFragmentOddsGame(settings: BettingOverlaySettings): NavDirections = ActionFragmentOddsToFragmentOddsGame(settings)

    /**
     * From here down, each factory forwards to OddsGraphDirections in the same parameter order. A
     * default declared here is passed on explicitly, so it applies even if OddsGraphDirections
     * declares a different one.
     */
    public fun actionEndedWatchParty(ownerId: String): NavDirections =
        OddsGraphDirections.actionEndedWatchParty(ownerId)

    public fun actionWatchPartyDetails(topicId: String): NavDirections =
        OddsGraphDirections.actionWatchPartyDetails(topicId)

    public fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        OddsGraphDirections.actionCall(callId, isCreating)

    public fun actionInvite(inviteData: SLRInviteData): NavDirections =
        OddsGraphDirections.actionInvite(inviteData)

    /**
     * A caller that omits both gets continueActionId 0 and a null continueActionBundle.
     */
    public fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = OddsGraphDirections.actionAuthRequired(continueActionId,
        continueActionBundle)

    public fun actionGamesInvite(inviteData: SLRInviteData): NavDirections =
        OddsGraphDirections.actionGamesInvite(inviteData)

    public fun actionWatchPartyRecent(): NavDirections =
        OddsGraphDirections.actionWatchPartyRecent()

    /**
     * topicId is nullable but has no default, so callers must pass it even when it is null.
     * presetContacts defaults to null.
     */
    public fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? =
        null): NavDirections = OddsGraphDirections.actionWatchPartyInvite(topicId,
        presetContacts)

    public fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        OddsGraphDirections.actionWatchPartyEditName(name, isEdit)

    public fun actionWhosWatching(): NavDirections = OddsGraphDirections.actionWhosWatching()

    /**
     * Omitting the type passes GamesOnboardingType.MENU.
     */
    public fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU):
        NavDirections = OddsGraphDirections.actionGamesOnboarding(onboardingType)

    public fun actionPredictionsOnboardingTerms(): NavDirections =
        OddsGraphDirections.actionPredictionsOnboardingTerms()

    public fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        OddsGraphDirections.actionLeaderboard(selectLeaderboard)

    /**
     * The defaults here are 0, InviteContactsFrom.WHO_IS_WATCHING and null.
     * actionFragmentSendMessage below uses the same id default but InviteContactsFrom.CHAT.
     */
    public fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = OddsGraphDirections.actionInviteContacts(continueActionId, from, topicId)

    public fun actionChat(chatId: String): NavDirections = OddsGraphDirections.actionChat(chatId)

    public fun actionChatDetails(chatId: String): NavDirections =
        OddsGraphDirections.actionChatDetails(chatId)

    public fun actionManagedChatParticipants(chatId: String): NavDirections =
        OddsGraphDirections.actionManagedChatParticipants(chatId)

    public fun actionUserName(): NavDirections = OddsGraphDirections.actionUserName()

    public fun actionPublicUserName(): NavDirections = OddsGraphDirections.actionPublicUserName()

    public fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections =
        OddsGraphDirections.actionFragmentSendMessage(continueActionId, from)

    /**
     * Takes the same values as actionWatchPartyInvite plus continueActionId, but here topicId is
     * optional. The parameter order also differs, so positional calls cannot be swapped between
     * the two.
     */
    public fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = OddsGraphDirections.actionFragmentChatInviteGroup(topicId, presetContacts,
        continueActionId)

    public fun actionNoInternetConnection(): NavDirections =
        OddsGraphDirections.actionNoInternetConnection()

    /**
     * url is required, and title is nullable but has no default. icon defaults to -1 and
     * authRequired to true.
     */
    public fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = OddsGraphDirections.actionWebView(url, title, icon, authRequired)
  }
}
