/*
 * Builds navigation requests for four top-level graph actions. Each companion factory wraps its
 * arguments in a private data class that implements NavDirections, pairing a fixed action id with
 * a Bundle. Callers only ever receive the NavDirections interface, never the concrete classes.
 */
package io.melsator.sdk

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The private constructor means instances cannot be created, so the companion factories are the
 * only entry point.
 */
public class TopNavGraphDirections private constructor() {
  private data class ActionQuestion(
    public val id: String,
    public val openedFromHistory: Boolean = false,
    public val showStats: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Question

    /**
     * The getter builds a new Bundle on every read, so changing one returned bundle does not
     * affect later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        result.putBoolean("showStats", this.showStats)
        return result
      }
  }

  private data class ActionFactoid(
    public val id: String,
    public val factoid: String,
    public val openedFromHistory: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Factoid

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("factoid", this.factoid)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
      }
  }

  private data class ActionFactoidTweet(
    public val questionId: String,
    public val questionTitle: String?,
    public val factoidTweet: String,
    public val openedFromHistory: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_FactoidTweet

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("questionId", this.questionId)
        // A null questionTitle is still stored under its key, so the bundle always contains all
        // four keys.
        result.putString("questionTitle", this.questionTitle)
        result.putString("factoidTweet", this.factoidTweet)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
      }
  }

  private data class ActionPromotion(
    public val isLBarMode: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_Promotion

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isLBarMode", this.isLBarMode)
        return result
      }
  }

  /**
   * The factory defaults match the data class defaults. For example, actionQuestion("q1") yields a
   * bundle with id = "q1", openedFromHistory = false and showStats = false.
   */
  public companion object {
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = ActionQuestion(id, openedFromHistory, showStats)

    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = ActionFactoid(id, factoid, openedFromHistory)

    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = ActionFactoidTweet(questionId, questionTitle, factoidTweet,
        openedFromHistory)

    /**
     * Calling actionPromotion() with no argument produces a bundle whose only entry is isLBarMode
     * = false.
     */
    public fun actionPromotion(isLBarMode: Boolean = false): NavDirections =
        ActionPromotion(isLBarMode)
  }
}
