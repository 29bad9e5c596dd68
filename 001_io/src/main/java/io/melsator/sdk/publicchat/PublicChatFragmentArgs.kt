/*
 * Holds the public chat screen's navigation arguments, a required GetStreamChannel and an optional
 * showBackButton flag that defaults to false. These arguments are converted to and from a Bundle
 * or a SavedStateHandle under the keys "channel" and "showBackButton". When writing, Parcelable is
 * tried before Serializable for the channel. When reading, the channel is restored by a cast, and
 * a missing or null channel is rejected with IllegalArgumentException. If GetStreamChannel is
 * neither Parcelable nor Serializable, every conversion throws UnsupportedOperationException.
 */
package io.melsator.sdk.publicchat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import java.io.Serializable

public data class PublicChatFragmentArgs(
    public val channel: GetStreamChannel,
    public val showBackButton: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not the instance, so one branch holds for every channel;
    // Parcelable wins when both interfaces apply.
    if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      result.putParcelable("channel", this.channel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      result.putSerializable("channel", this.channel as Serializable)
    } else {
      throw UnsupportedOperationException(GetStreamChannel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("showBackButton", this.showBackButton)
    return result
  }

  /**
   * Uses the same key names and type checks as toBundle, so fromSavedStateHandle can read the
   * result back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      result.set("channel", this.channel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
      result.set("channel", this.channel as Serializable)
    } else {
      throw UnsupportedOperationException(GetStreamChannel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("showBackButton", this.showBackButton)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PublicChatFragmentArgs {
      // Setting the class loader lets the bundle find the channel's class when it unparcels the
      // value.
      bundle.classLoader = PublicChatFragmentArgs::class.java.classLoader
      val __channel : GetStreamChannel?
      if (bundle.containsKey("channel")) {
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java) ||
            Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          @Suppress("UNCHECKED_CAST")
          __channel = bundle.get("channel") as GetStreamChannel?
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__channel == null) {
          throw IllegalArgumentException("Argument \"channel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channel\" is missing and does not have an android:defaultValue")
      }
      val __showBackButton : Boolean
      // showBackButton is optional, so an absent key falls back to false, the same as the
      // constructor default.
      if (bundle.containsKey("showBackButton")) {
        __showBackButton = bundle.getBoolean("showBackButton")
      } else {
        __showBackButton = false
      }
      return PublicChatFragmentArgs(__channel, __showBackButton)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicChatFragmentArgs {
      val __channel : GetStreamChannel?
      if (savedStateHandle.contains("channel")) {
        if (Parcelable::class.java.isAssignableFrom(GetStreamChannel::class.java) ||
            Serializable::class.java.isAssignableFrom(GetStreamChannel::class.java)) {
          __channel = savedStateHandle.get<GetStreamChannel?>("channel")
        } else {
          throw UnsupportedOperationException(GetStreamChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__channel == null) {
          throw IllegalArgumentException("Argument \"channel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channel\" is missing and does not have an android:defaultValue")
      }
      val __showBackButton : Boolean?
      if (savedStateHandle.contains("showBackButton")) {
        __showBackButton = savedStateHandle.get<Boolean>("showBackButton")
        if (__showBackButton == null) {
          throw IllegalArgumentException("Argument \"showBackButton\" of type boolean does not support null values")
        }
      } else {
        __showBackButton = false
      }
      // __showBackButton is smart-cast to Boolean here, because both branches leave it non-null.
      return PublicChatFragmentArgs(__channel, __showBackButton)
    }
  }
}
