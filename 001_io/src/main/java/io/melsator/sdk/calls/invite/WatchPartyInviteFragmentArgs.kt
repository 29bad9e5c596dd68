/*
 * Carries the watch party invite screen's two arguments and converts them to and from a Bundle or
 * SavedStateHandle under the keys "topicId" and "presetContacts". The to-methods always write both
 * keys, even for null values, so the from-methods find "topicId" present and accept a null topic;
 * only an absent "topicId" key fails.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WatchPartyInviteFragmentArgs(
    val topicId: String?,
    val presetContacts: Array<String>? = null
) : NavArgs {
    /**
     * Null values are still written as entries, so containsKey stays true for them when fromBundle
     * reads this bundle back.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("topicId", this.topicId)
        __result.putStringArray("presetContacts", this.presetContacts)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["topicId"] = this.topicId
        __result["presetContacts"] = this.presetContacts
        return __result
    }

    /**
     * Prints the array's elements via contentToString, or "null" when no array is set.
     */
    override fun toString(): String {
        return "WatchPartyInviteFragmentArgs(" +
                "topicId=$topicId" +
                ", presetContacts=${presetContacts.contentToString()}" +
                ")"
    }

    /**
     * Combines the fields with the usual 31 multiplier, hashing the array by content; for example
     * topicId "a" (hash 97) and no contacts gives 31 * 97 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = 31 * __result + (topicId?.hashCode() ?: 0)
        __result = 31 * __result + (presetContacts?.contentHashCode() ?: 0)
        return __result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchPartyInviteFragmentArgs) return false

        if (topicId != other.topicId) return false
        if (presetContacts != other.presetContacts) return false
        return true
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchPartyInviteFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = WatchPartyInviteFragmentArgs::class.java.classLoader
            // A present key with a null value yields a null topicId; only a missing key throws.
            val __topicId : String?
            if (bundle.containsKey("topicId")) {
                __topicId = bundle.getString("topicId")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"topicId\" is missing and does " +
                            "not have an android:defaultValue"
                )
            }
            // Optional: a missing key falls back to null, matching the constructor default.
            val __presetContacts : Array<String>?
            if (bundle.containsKey("presetContacts")) {
                __presetContacts = bundle.getStringArray("presetContacts")
            } else {
                __presetContacts = null
            }
            return WatchPartyInviteFragmentArgs(__topicId, __presetContacts)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WatchPartyInviteFragmentArgs {
            // Same rules as fromBundle: a missing topicId throws, and a missing presetContacts
            // becomes null.
            val __topicId : String?
            if (savedStateHandle.contains("topicId")) {
                __topicId = savedStateHandle["topicId"]
            } else {
                throw IllegalArgumentException(
                    "Required argument \"topicId\" is missing and does " +
                            "not have an android:defaultValue"
                )
            }
            val __presetContacts : Array<String>?
            if (savedStateHandle.contains("presetContacts")) {
                __presetContacts = savedStateHandle["presetContacts"]
            } else {
                __presetContacts = null
            }
            return WatchPartyInviteFragmentArgs(__topicId, __presetContacts)
        }
    }
}
