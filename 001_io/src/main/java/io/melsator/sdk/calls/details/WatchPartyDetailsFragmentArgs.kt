/*
 * Converts a required topicId string between a typed argument object and the two navigation
 * carriers, Bundle and SavedStateHandle. toBundle and toSavedStateHandle write the value under the
 * key "topicId", and fromBundle and fromSavedStateHandle read that same key back. A missing or
 * null value is rejected with IllegalArgumentException, so a built instance always holds a
 * non-null topicId.
 */
package io.melsator.sdk.calls.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WatchPartyDetailsFragmentArgs(
  val topicId: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("topicId", this.topicId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("topicId", this.topicId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchPartyDetailsFragmentArgs {
      // Sets the class loader before any read, so parceled values in the bundle are unmarshalled
      // with this class's loader.
      bundle.setClassLoader(WatchPartyDetailsFragmentArgs::class.java.classLoader)
      val topicId: String?
      if (bundle.containsKey("topicId")) {
        topicId = bundle.getString("topicId")
        // A key that is present but holds null fails with its own message, separate from the
        // missing-key case below.
        if (topicId == null) {
          throw IllegalArgumentException("Argument \"topicId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      return WatchPartyDetailsFragmentArgs(topicId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WatchPartyDetailsFragmentArgs {
      val topicId: String?
      if (savedStateHandle.contains("topicId")) {
        topicId = savedStateHandle["topicId"]
        if (topicId == null) {
          throw IllegalArgumentException("Argument \"topicId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      return WatchPartyDetailsFragmentArgs(topicId)
    }
  }
}
