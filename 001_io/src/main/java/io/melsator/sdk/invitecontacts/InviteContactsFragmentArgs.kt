/*
 * Carries the three arguments of the invite-contacts screen and converts them to and from a Bundle
 * or a SavedStateHandle. Writing stores each field under its own property name. Reading looks up
 * each key, falls back to the constructor's defaults when a key is absent, and rejects a key that
 * is present but null for the non-null fields.
 */
package io.melsator.sdk.invitecontacts

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.contact.InviteContactsFrom
import java.io.Serializable

/**
 * The defaults here must stay in step with the fallbacks in fromBundle and fromSavedStateHandle,
 * which repeat 0, WHO_IS_WATCHING and null. Changing one without the others makes a missing key
 * decode differently from an omitted constructor argument.
 */
data class InviteContactsFragmentArgs(
  val continueActionId: Int = 0,
  val from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
  val topicId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putInt("continueActionId", this.continueActionId)
    // The Parcelable form wins when the type supports both. If it supports neither, no from key is
    // written, and fromBundle then returns the WHO_IS_WATCHING default instead of the stored
    // value.
    if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
      __result.putParcelable("from", this.from as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
      __result.putSerializable("from", this.from as Serializable)
    }
    // topicId is written even when null, so the key exists and fromBundle reads back null through
    // getString rather than taking the absent-key path.
    __result.putString("topicId", this.topicId)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("continueActionId", this.continueActionId)
    if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
      __result.set("from", this.from as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
      __result.set("from", this.from as Serializable)
    }
    __result.set("topicId", this.topicId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InviteContactsFragmentArgs {
      // The class loader is set before any read so that a Parcelable or Serializable from value
      // can be resolved to InviteContactsFrom when the bundle is unparcelled.
      bundle.classLoader = InviteContactsFragmentArgs::class.java.classLoader
      val __continueActionId : Int
      if (bundle.containsKey("continueActionId")) {
        __continueActionId = bundle.getInt("continueActionId")
      } else {
        __continueActionId = 0
      }
      val __from : InviteContactsFrom?
      if (bundle.containsKey("from")) {
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          __from = bundle.get("from") as InviteContactsFrom?
        } else {
          throw UnsupportedOperationException(InviteContactsFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__from == null) {
          throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
        }
      } else {
        __from = InviteContactsFrom.WHO_IS_WATCHING
      }
      val __topicId : String?
      if (bundle.containsKey("topicId")) {
        __topicId = bundle.getString("topicId")
      } else {
        __topicId = null
      }
      return InviteContactsFragmentArgs(__continueActionId, __from, __topicId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InviteContactsFragmentArgs {
      val __continueActionId : Int?
      if (savedStateHandle.contains("continueActionId")) {
        __continueActionId = savedStateHandle["continueActionId"]
        if (__continueActionId == null) {
          throw IllegalArgumentException("Argument \"continueActionId\" of type integer does not support null values")
        }
      } else {
        __continueActionId = 0
      }
      val __from : InviteContactsFrom?
      if (savedStateHandle.contains("from")) {
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
          __from = savedStateHandle["from"]
        } else {
          throw UnsupportedOperationException(InviteContactsFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__from == null) {
          throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value")
        }
      } else {
        __from = InviteContactsFrom.WHO_IS_WATCHING
      }
      val __topicId : String?
      if (savedStateHandle.contains("topicId")) {
        __topicId = savedStateHandle["topicId"]
      } else {
        __topicId = null
      }
      // These non-null assertions cannot throw: every null case above was either replaced by a
      // default or turned into an IllegalArgumentException.
      return InviteContactsFragmentArgs(__continueActionId!!, __from!!, __topicId)
    }
  }
}
