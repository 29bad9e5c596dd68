/*
 * Converts the public chats screen's single required argument, an array of GetStreamChannel,
 * between a typed object and either a Bundle or a SavedStateHandle. Both writers use the key
 * "channels", which both readers expect. Both readers throw IllegalArgumentException when the key
 * is absent or its value is null, so a successful read always yields a non-null array.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import kotlin.jvm.JvmStatic

data class PublicChatsFragmentArgs(
  val channels: Array<GetStreamChannel>
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The array is stored as a Parcelable array under "channels", which is the shape fromBundle
    // reads back with getParcelableArray.
    result.putParcelableArray("channels", this.channels as Array<Parcelable>)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The array is stored as it is, with no element conversion; fromSavedStateHandle reads it back
    // under the same key.
    result.set("channels", this.channels)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PublicChatsFragmentArgs {
      // Setting this class's loader lets the Bundle rebuild parcelled GetStreamChannel objects
      // when it unparcels them.
      bundle.classLoader = PublicChatsFragmentArgs::class.java.classLoader
      val __channels : Array<GetStreamChannel>?
      if (bundle.containsKey("channels")) {
        val __array = bundle.getParcelableArray("channels")
        __channels = if (__array != null) {
            // Each element is cast one at a time into a new typed array; an element that is not a
            // GetStreamChannel throws ClassCastException.
            Array<GetStreamChannel>(__array.size) { __array[it] as GetStreamChannel }
        } else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"channels\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null ends up here, separately from the missing-key case.
      if (__channels == null) {
        throw IllegalArgumentException("Argument \"channels\" is marked as non-null but was passed a null value.")
      }
      return PublicChatsFragmentArgs(__channels)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicChatsFragmentArgs {
      val __channels : Array<GetStreamChannel>?
      if (savedStateHandle.contains("channels")) {
        // This reads the value as Array<Parcelable> and then copies it element by element, as
        // fromBundle does.
        val __array = savedStateHandle.get<Array<Parcelable>>("channels")
        __channels = if (__array != null) {
            Array<GetStreamChannel>(__array.size) { __array[it] as GetStreamChannel }
        } else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"channels\" is missing and does not have an android:defaultValue")
      }
      if (__channels == null) {
        throw IllegalArgumentException("Argument \"channels\" is marked as non-null but was passed a null value")
      }
      return PublicChatsFragmentArgs(__channels)
    }
  }
}
