/*
 * Carries the single required chatId argument of the managed chat screen and converts it to and
 * from a Bundle or SavedStateHandle under the key "chatId". Both readers throw
 * IllegalArgumentException for a missing key and for a stored null, so every built instance holds
 * a non-null id.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ManagedChatFragmentArgs(
    public val chatId: String,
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
        public fun fromBundle(bundle: Bundle): ManagedChatFragmentArgs {
            // The class loader is set before reading, so the Bundle can load classes through this
            // class's loader.
            bundle.setClassLoader(ManagedChatFragmentArgs::class.java.classLoader)
            // containsKey tells an absent key from one mapped to null, and each case gets its own
            // error message.
            if (bundle.containsKey("chatId")) {
                val chatId = bundle.getString("chatId")
                if (chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                } else {
                    return ManagedChatFragmentArgs(chatId)
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ManagedChatFragmentArgs {
            // Same two checks as fromBundle: an absent key and a null value each throw.
            if (savedStateHandle.contains("chatId")) {
                val chatId = savedStateHandle.get<String?>("chatId")
                if (chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value")
                } else {
                    return ManagedChatFragmentArgs(chatId)
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
