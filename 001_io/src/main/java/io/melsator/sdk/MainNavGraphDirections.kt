/*
 * Builds `NavDirections` values for the main navigation graph: each one pairs a fixed action
 * resource id with a `Bundle` of arguments that a `NavController` passes to the target
 * destination. Every action that takes arguments has a private data class holding them, and its
 * `arguments` getter copies them into a new `Bundle` under fixed string keys that the receiving
 * destination must read back with the same names. The companion object's factory functions are the
 * only way callers get these objects, and each returns them typed as the `NavDirections`
 * interface. Actions without arguments use the library's `ActionOnlyNavDirections`, which carries
 * only the action id.
 */
package io.melsator.sdk

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.model.contact.InviteContactsFrom
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; everything is reached through
 * the companion object.
 */
class MainNavGraphDirections private constructor() {
  /**
   * Being a data class gives equality by value, so two directions with the same `callId` and
   * `isCreating` compare equal.
   */
  private data class ActionCall(
    val callId: String,
    val isCreating: Boolean = false
  ) : NavDirections {
    /**
     * Fixed per class; the navigation controller looks this id up in the current graph when
     * navigating.
     */
    override val actionId: Int = R.id.action_Call

    /**
     * Builds a new `Bundle` on every read, so changing the returned bundle does not affect later
     * reads or the stored fields.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callId", this.callId)
        result.putBoolean("isCreating", this.isCreating)
        return result
      }
  }

  /**
   * Carries a single `SLRInviteData` under the key `inviteData`.
   */
  private data class ActionInvite(
    val inviteData: SLRInviteData
  ) : NavDirections {
    override val actionId: Int = R.id.action_Invite

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The checks test the `SLRInviteData` class, not the instance, so every call takes the
        // same branch. `Parcelable` is tried before `Serializable`.
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        } else {
          // If the type implements neither interface, reading `arguments` throws here each time,
          // which happens when navigation is attempted rather than when the object is built.
          throw UnsupportedOperationException(SLRInviteData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Stores another action id and a bundle as arguments; `0` and `null` are the defaults when the
   * caller supplies neither.
   */
  private data class ActionAuthRequired(
    val continueActionId: Int = 0,
    val continueActionBundle: Bundle? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_AuthRequired

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        // `android.os.Bundle` implements `Parcelable`, so this branch is taken, and a `null`
        // bundle is stored as a `null` value under the key.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("continueActionBundle", this.continueActionBundle as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("continueActionBundle", this.continueActionBundle as
              Serializable?)
        }
        return result
      }
  }

  /**
   * Same argument handling as `ActionInvite`, including the possible exception, but routed through
   * a different action id.
   */
  private data class ActionGamesInvite(
    val inviteData: SLRInviteData
  ) : NavDirections {
    override val actionId: Int = R.id.action_GamesInvite

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putParcelable("inviteData", this.inviteData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          result.putSerializable("inviteData", this.inviteData as Serializable)
        } else {
          throw UnsupportedOperationException(SLRInviteData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * `topicId` has no default, so callers must pass it even when it is `null`; `putString` and
   * `putStringArray` both accept `null` values.
   */
  private data class ActionWatchPartyInvite(
    val topicId: String?,
    val presetContacts: Array<String>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_watchPartyInvite

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        result.putStringArray("presetContacts", this.presetContacts)
        return result
      }
  }

  /**
   * Both arguments are required; `name` may be `null` and is stored as such.
   */
  private data class ActionWatchPartyEditName(
    val name: String?,
    val isEdit: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_watchPartyEditName

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        result.putBoolean("isEdit", this.isEdit)
        return result
      }
  }

  /**
   * Defaults to `GamesOnboardingType.MENU` when the factory is called with no argument.
   */
  private data class ActionGamesOnboarding(
    val onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
  ) : NavDirections {
    override val actionId: Int = R.id.action_GamesOnboarding

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key `onboardingType` is written through whichever interface the type implements, and
        // left out if it implements neither.
        if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
          result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
          result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
      }
  }

  private data class ActionLeaderboard(
    val selectLeaderboard: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_Leaderboard

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("selectLeaderboard", this.selectLeaderboard)
        return result
      }
  }

  /**
   * `continueActionId` is written as an `Int`, so the default `0` is always present in the bundle
   * rather than absent.
   */
  private data class ActionInviteContacts(
    val continueActionId: Int = 0,
    val from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
    val topicId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_inviteContacts

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        }
        // `topicId` is written last. `Bundle` keys are unordered, so the order of these puts does
        // not matter to the reader.
        result.putString("topicId", this.topicId)
        return result
      }
  }

  /**
   * The three chat actions below all use the key `chatId` and differ only in their action id.
   */
  private data class ActionChat(
    val chatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_chat

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  private data class ActionChatDetails(
    val chatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_chatDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  private data class ActionManagedChatParticipants(
    val chatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_managedChatParticipants

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
      }
  }

  /**
   * Same keys as `ActionInviteContacts` minus `topicId`, but `from` defaults to `CHAT` instead of
   * `WHO_IS_WATCHING`.
   */
  private data class ActionFragmentSendMessage(
    val continueActionId: Int = 0,
    val from: InviteContactsFrom = InviteContactsFrom.CHAT
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentSendMessage

    override val arguments: Bundle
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

  /**
   * Combines the watch-party invite keys with `continueActionId`; all three arguments have
   * defaults, so the factory can be called with none.
   */
  private data class ActionFragmentChatInviteGroup(
    val topicId: String? = null,
    val presetContacts: Array<String>? = null,
    val continueActionId: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentChatInviteGroup

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        result.putStringArray("presetContacts", this.presetContacts)
        result.putInt("continueActionId", this.continueActionId)
        return result
      }
  }

  /**
   * `url` is the only non-null argument without a default; `icon` falls back to `-1` and
   * `authRequired` to `true`.
   */
  private data class ActionWebView(
    val url: String,
    val title: String?,
    val icon: Int = -1,
    val authRequired: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.action_webView

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        result.putInt("icon", this.icon)
        result.putBoolean("authRequired", this.authRequired)
        return result
      }
  }

  /**
   * Passes a non-null `ownerId` under the key `ownerId`.
   */
  private data class ActionEndedWatchParty(
    val ownerId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_endedWatchParty

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ownerId", this.ownerId)
        return result
      }
  }

  private data class ActionWatchPartyDetails(
    val topicId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_watchPartyDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("topicId", this.topicId)
        return result
      }
  }

  /**
   * The default values here repeat those of the data classes, so the same defaults apply whether
   * or not a caller passes the argument.
   */
  companion object {
    /**
     * Example: `actionCall("c1")` gives action `R.id.action_Call` with arguments `callId = "c1"`
     * and `isCreating = false`.
     */
    fun actionCall(callId: String, isCreating: Boolean = false): NavDirections =
        ActionCall(callId, isCreating)

    fun actionAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null):
        NavDirections = ActionAuthRequired(continueActionId, continueActionBundle)

    fun actionWatchPartyInvite(topicId: String?, presetContacts: Array<String>? = null):
        NavDirections = ActionWatchPartyInvite(topicId, presetContacts)

    fun actionGamesOnboarding(onboardingType: GamesOnboardingType = GamesOnboardingType.MENU):
        NavDirections = ActionGamesOnboarding(onboardingType)

    fun actionLeaderboard(selectLeaderboard: Boolean = false): NavDirections =
        ActionLeaderboard(selectLeaderboard)

    /**
     * Named arguments let callers set only what they need. For example,
     * `actionInviteContacts(topicId = "t")` yields `continueActionId = 0`, `from =
     * WHO_IS_WATCHING` and `topicId = "t"`.
     */
    fun actionInviteContacts(
      continueActionId: Int = 0,
      from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
      topicId: String? = null
    ): NavDirections = ActionInviteContacts(continueActionId, from, topicId)

    fun actionFragmentSendMessage(continueActionId: Int = 0, from: InviteContactsFrom =
        InviteContactsFrom.CHAT): NavDirections = ActionFragmentSendMessage(continueActionId,
        from)

    fun actionFragmentChatInviteGroup(
      topicId: String? = null,
      presetContacts: Array<String>? = null,
      continueActionId: Int = 0
    ): NavDirections = ActionFragmentChatInviteGroup(topicId, presetContacts, continueActionId)

    /**
     * Example: `actionWebView("u", null)` stores `url = "u"`, a `null` title, `icon = -1` and
     * `authRequired = true`.
     */
    fun actionWebView(
      url: String,
      title: String?,
      icon: Int = -1,
      authRequired: Boolean = true
    ): NavDirections = ActionWebView(url, title, icon, authRequired)

    fun actionEndedWatchParty(ownerId: String): NavDirections = ActionEndedWatchParty(ownerId)

    fun actionWatchPartyDetails(topicId: String): NavDirections = ActionWatchPartyDetails(topicId)

    /**
     * Construction always succeeds; any failure from an unsupported argument type shows up only
     * when `arguments` is read.
     */
    fun actionInvite(inviteData: SLRInviteData): NavDirections = ActionInvite(inviteData)

    fun actionGamesInvite(inviteData: SLRInviteData): NavDirections = ActionGamesInvite(inviteData)

    /**
     * `ActionOnlyNavDirections` supplies an empty argument bundle, so the target destination
     * receives no arguments.
     */
    fun actionWatchPartyRecent(): NavDirections =
        ActionOnlyNavDirections(R.id.action_watchPartyRecent)

    fun actionWatchPartyEditName(name: String?, isEdit: Boolean): NavDirections =
        ActionWatchPartyEditName(name, isEdit)

    fun actionWhosWatching(): NavDirections = ActionOnlyNavDirections(R.id.action_whosWatching)

    fun actionPredictionsOnboardingTerms(): NavDirections =
        ActionOnlyNavDirections(R.id.action_PredictionsOnboardingTerms)

    fun actionChat(chatId: String): NavDirections = ActionChat(chatId)

    fun actionChatDetails(chatId: String): NavDirections = ActionChatDetails(chatId)

    /**
     * Uses the same `chatId` key as `actionChat` and `actionChatDetails`, so one id string can be
     * passed to any of the three.
     */
    fun actionManagedChatParticipants(chatId: String): NavDirections =
        ActionManagedChatParticipants(chatId)

    fun actionUserName(): NavDirections = ActionOnlyNavDirections(R.id.action_userName)

    fun actionPublicUserName(): NavDirections =
        ActionOnlyNavDirections(R.id.action_publicUserName)

    /**
     * Like the other argument-free actions, this only names the action id; the destination it
     * leads to is defined by the navigation graph.
     */
    fun actionNoInternetConnection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noInternetConnection)
  }
}
