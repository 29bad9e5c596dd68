/*
 * Converts the invite screen's one required argument between an InviteFragmentArgs value and the
 * two containers navigation uses, a Bundle and a SavedStateHandle, always under the key
 * "inviteData". The to* methods store the value as Parcelable when SLRInviteData implements
 * Parcelable, otherwise as Serializable, and throw UnsupportedOperationException if it is neither.
 * The companion's from* methods read the same key back and throw IllegalArgumentException when the
 * key is missing or holds null.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.SLRInviteData
import java.io.Serializable

public data class InviteFragmentArgs(
  public val inviteData: SLRInviteData,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is written through
    // putParcelable.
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

  /**
   * Uses the same key and the same order of type checks as toBundle, but writes into a
   * SavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
      result.set("inviteData", this.inviteData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
      result.set("inviteData", this.inviteData as Serializable)
    } else {
      throw UnsupportedOperationException(SLRInviteData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InviteFragmentArgs {
      // Sets this class's loader on the bundle before any read, so the loader used to unparcel the
      // stored value is this class's one.
      bundle.classLoader = InviteFragmentArgs::class.java.classLoader
      val __inviteData : SLRInviteData?
      if (bundle.containsKey("inviteData")) {
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java) ||
            Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          // Both storage forms are read with the same get; a stored value of another type makes
          // the cast throw ClassCastException.
          __inviteData = bundle.get("inviteData") as SLRInviteData?
        } else {
          throw UnsupportedOperationException(SLRInviteData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected, because inviteData is non-null.
        if (__inviteData == null) {
          throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no fallback value, so a bundle without the key cannot produce arguments.
        throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
      }
      return InviteFragmentArgs(__inviteData)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InviteFragmentArgs {
      val __inviteData : SLRInviteData?
      if (savedStateHandle.contains("inviteData")) {
        if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java) ||
            Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
          // Unlike fromBundle, no class loader is set before this read.
          __inviteData = savedStateHandle["inviteData"]
        } else {
          throw UnsupportedOperationException(SLRInviteData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__inviteData == null) {
          throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
      }
      return InviteFragmentArgs(__inviteData)
    }
  }
}
