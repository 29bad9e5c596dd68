/*
 * Carries the single required chatId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "chatId". Both readers throw IllegalArgumentException when the
 * key is absent or its value is null, so only a non-null chatId can produce an instance.
 */
package io.melsator.sdk.messaging.chat.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * @property chatId Required
 */
data class ChatDetailsFragmentArgs(

    val chatId: String
) : NavArgs {
    /**
     * Only chatId is written, under the same key string that fromBundle reads back.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("chatId", this@ChatDetailsFragmentArgs.chatId)
        }
    }

    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("chatId", this@ChatDetailsFragmentArgs.chatId)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(ChatDetailsFragmentArgs::class.java.classLoader)
            return ChatDetailsFragmentArgs(
                chatId = if (bundle.containsKey("chatId")) {
                    // A key that is present but holds null is rejected with a separate message
                    // from a missing key.
                    bundle.getString("chatId")
                        ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatDetailsFragmentArgs {
            return ChatDetailsFragmentArgs(
                chatId = if (savedStateHandle.contains("chatId")) {
                    // The type read from the handle is inferred from chatId as String, and a
                    // stored null falls through to the exception.
                    savedStateHandle["chatId"]
                        ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value")
                } else {
                    throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
