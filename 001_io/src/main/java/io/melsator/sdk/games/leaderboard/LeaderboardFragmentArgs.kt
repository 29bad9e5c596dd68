/*
 * Carries the leaderboard screen's single navigation argument, a boolean stored under the
 * "selectLeaderboard" key. It can write that value into a Bundle or a SavedStateHandle and read it
 * back from either. A missing key reads as false. In a SavedStateHandle, a key that is present but
 * holds null is rejected.
 */
package io.melsator.sdk.games.leaderboard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class LeaderboardFragmentArgs(
  public val selectLeaderboard: Boolean = false,
) : NavArgs {
  /**
   * Writes the flag even when it is false, so fromBundle finds the key and does not fall back to
   * its default.
   */
  @Suppress("CanBeVal", "DEPRECATION")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("selectLeaderboard", this.selectLeaderboard)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selectLeaderboard", this.selectLeaderboard)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): LeaderboardFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(LeaderboardFragmentArgs::class.java.classLoader)
      val __selectLeaderboard : Boolean
      // An absent key yields false, matching the constructor default.
      if (bundle.containsKey("selectLeaderboard")) {
        __selectLeaderboard = bundle.getBoolean("selectLeaderboard")
      } else {
        __selectLeaderboard = false
      }
      return LeaderboardFragmentArgs(__selectLeaderboard)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LeaderboardFragmentArgs {
      // Nullable here because a SavedStateHandle value can be stored as null.
      val __selectLeaderboard : Boolean?
      if (savedStateHandle.contains("selectLeaderboard")) {
        __selectLeaderboard = savedStateHandle["selectLeaderboard"]
        // A present key holding null throws IllegalArgumentException instead of defaulting to
        // false.
        if (__selectLeaderboard == null) {
          throw IllegalArgumentException("Argument \"selectLeaderboard\" of type boolean does not support null values")
        }
      } else {
        __selectLeaderboard = false
      }
      return LeaderboardFragmentArgs(__selectLeaderboard)
    }
  }
}
