/*
 * Holds the participant's user id that is passed to the participant screen, and converts it to and
 * from a Bundle or a SavedStateHandle under the key "chatUserId". Both readers throw
 * IllegalArgumentException when the key is absent or its value is null, with a different message
 * for each case. A successfully built instance therefore always has a non-null id.
 */
package io.melsator.sdk.messaging.chat.participants

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatParticipantFragmentArgs(
  val chatUserId: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("chatUserId", this.chatUserId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("chatUserId", this.chatUserId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatParticipantFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = ChatParticipantFragmentArgs::class.java.classLoader
      val __chatUserId : String?
      if (bundle.containsKey("chatUserId")) {
        // A key that is present but holds null is reported separately from a missing key.
        __chatUserId = bundle.getString("chatUserId")
        if (__chatUserId == null) {
          throw IllegalArgumentException("Argument \"chatUserId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatUserId\" is missing and does not have an android:defaultValue")
      }
      return ChatParticipantFragmentArgs(__chatUserId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ChatParticipantFragmentArgs {
      val __chatUserId : String?
      if (savedStateHandle.contains("chatUserId")) {
        // The stored value is read as String?, so a value of another type is not accepted as a
        // valid id.
        __chatUserId = savedStateHandle["chatUserId"]
        if (__chatUserId == null) {
          throw IllegalArgumentException("Argument \"chatUserId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatUserId\" is missing and does not have an android:defaultValue")
      }
      return ChatParticipantFragmentArgs(__chatUserId)
    }
  }
}
