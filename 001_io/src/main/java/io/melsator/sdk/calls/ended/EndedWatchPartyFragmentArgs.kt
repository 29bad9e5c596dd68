/*
 * Wraps the single required navigation argument, ownerId, and converts it to and from a Bundle and
 * a SavedStateHandle under the key "ownerId". Both readers throw IllegalArgumentException when the
 * key is absent or its value is null, so any instance they return has a non-null ownerId. The
 * string key is shared by all four converters and must stay identical in each.
 */
package io.melsator.sdk.calls.ended

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EndedWatchPartyFragmentArgs(
  val ownerId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    // A new Bundle is built on each call, so later changes to the returned Bundle do not affect
    // this instance.
    val result = Bundle()
    result.putString("ownerId", this.ownerId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("ownerId", this.ownerId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EndedWatchPartyFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = EndedWatchPartyFragmentArgs::class.java.classLoader
      val __ownerId : String?
      if (bundle.containsKey("ownerId")) {
        __ownerId = bundle.getString("ownerId")
        if (__ownerId == null) {
          throw IllegalArgumentException("Argument \"ownerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ownerId\" is missing and does not have an android:defaultValue")
      }
      return EndedWatchPartyFragmentArgs(__ownerId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EndedWatchPartyFragmentArgs {
      val __ownerId : String?
      if (savedStateHandle.contains("ownerId")) {
        // The value is read as String?, so a null stored under the key reaches the check below.
        __ownerId = savedStateHandle["ownerId"]
        if (__ownerId == null) {
          throw IllegalArgumentException("Argument \"ownerId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ownerId\" is missing and does not have an android:defaultValue")
      }
      return EndedWatchPartyFragmentArgs(__ownerId)
    }
  }
}
