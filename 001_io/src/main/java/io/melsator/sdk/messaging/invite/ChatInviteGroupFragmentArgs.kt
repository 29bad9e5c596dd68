/*
 * Holds the three navigation arguments of the chat invite group screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. toBundle and toSavedStateHandle
 * write all three values. The two companion readers rebuild an instance from what they are given.
 * A missing key falls back to the constructor default: null for topicId and presetContacts, and 0
 * for continueActionId.
 */
package io.melsator.sdk.messaging.invite

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatInviteGroupFragmentArgs(
    val topicId: String? = null,
    val presetContacts: Array<String>? = null,
    val continueActionId: Int = 0
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key strings must match those read in fromBundle and fromSavedStateHandle, or a round
        // trip silently yields the defaults instead of the stored values.
        result.putString("topicId", this.topicId)
        result.putStringArray("presetContacts", this.presetContacts)
        result.putInt("continueActionId", this.continueActionId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("topicId", this.topicId)
        result.set("presetContacts", this.presetContacts)
        result.set("continueActionId", this.continueActionId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatInviteGroupFragmentArgs {
            // The class loader is set before any read so that the bundle unparcels its contents
            // with the loader that loaded this class.
            bundle.setClassLoader(ChatInviteGroupFragmentArgs::class.java.classLoader)
            val __topicId : String?
            if (bundle.containsKey("topicId")) {
                // A key that is present but holds null also gives null here, the same result as a
                // missing key.
                __topicId = bundle.getString("topicId")
            } else {
                __topicId = null
            }
            val __presetContacts : Array<String>?
            if (bundle.containsKey("presetContacts")) {
                __presetContacts = bundle.getStringArray("presetContacts")
            } else {
                __presetContacts = null
            }
            val __continueActionId : Int
            // The key check matters because a missing key gives 0, the constructor default,
            // whatever getInt's own fallback is.
            if (bundle.containsKey("continueActionId")) {
                __continueActionId = bundle.getInt("continueActionId")
            } else {
                __continueActionId = 0
            }
            return ChatInviteGroupFragmentArgs(__topicId, __presetContacts, __continueActionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatInviteGroupFragmentArgs {
            val __topicId : String?
            if (savedStateHandle.contains("topicId")) {
                __topicId = savedStateHandle["topicId"]
            } else {
                __topicId = null
            }
            val __presetContacts : Array<String>?
            if (savedStateHandle.contains("presetContacts")) {
                __presetContacts = savedStateHandle["presetContacts"]
            } else {
                __presetContacts = null
            }
            val __continueActionId : Int?
            if (savedStateHandle.contains("continueActionId")) {
                __continueActionId = savedStateHandle["continueActionId"]
                // A SavedStateHandle can hold null under an Int key, but the constructor needs a
                // non-null Int. For example, set("continueActionId", null) makes this reader
                // throw, while an absent key yields 0.
                if (__continueActionId == null) {
                    throw IllegalArgumentException("Argument \"continueActionId\" of type integer does not support null values")
                }
            } else {
                __continueActionId = 0
            }
            return ChatInviteGroupFragmentArgs(__topicId, __presetContacts, __continueActionId)
        }
    }
}
