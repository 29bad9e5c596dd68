/*
 * Holds the single boolean navigation argument of the promotion screen and converts it to and from
 * a Bundle or SavedStateHandle under one key, falling back to false when that key is absent.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PromotionFragmentArgs(
  val isLBarMode: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isLBarMode", this.isLBarMode)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isLBarMode", this.isLBarMode)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PromotionFragmentArgs {
      // The class loader is set before reading, so the bundle unpacks its values with this class's
      // loader.
      bundle.classLoader = PromotionFragmentArgs::class.java.classLoader
      val __isLBarMode : Boolean
      if (bundle.containsKey("isLBarMode")) {
        __isLBarMode = bundle.getBoolean("isLBarMode")
      } else {
        __isLBarMode = false
      }
      return PromotionFragmentArgs(__isLBarMode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PromotionFragmentArgs {
      val __isLBarMode : Boolean?
      if (savedStateHandle.contains("isLBarMode")) {
        __isLBarMode = savedStateHandle["isLBarMode"]
        // A key that is present but holds null is rejected with an exception, while a missing key
        // yields false.
        if (__isLBarMode == null) {
          throw IllegalArgumentException("Argument \"isLBarMode\" of type boolean does not support null values")
        }
      } else {
        __isLBarMode = false
      }
      return PromotionFragmentArgs(__isLBarMode)
    }
  }
}
