/*
 * Holds the single required chatId argument for the chat screen and converts it to and from a
 * Bundle or a SavedStateHandle, always under the key "chatId". Both companion readers throw
 * IllegalArgumentException when the key is absent or holds null, so any instance they build
 * carries a non-null id. toBundle and fromBundle, and toSavedStateHandle and fromSavedStateHandle,
 * round-trip through that same key.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChatFragmentArgs(
        public val chatId: String
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("chatId", this.chatId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
                // A key that is present but maps to null is a separate failure from a missing key,
                // and both throw instead of falling back to a default value.
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__chatId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatFragmentArgs {
            val __chatId : String?
            if (savedStateHandle.contains("chatId")) {
                // The read is untyped, so a non-String value under this key would fail at this
                // assignment rather than at the null check below.
                __chatId = savedStateHandle["chatId"]
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__chatId)
        }
    }
}
