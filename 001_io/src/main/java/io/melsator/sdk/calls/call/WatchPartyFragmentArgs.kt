/*
 * Carries a watch party's call id and creating flag as navigation arguments, converting them to
 * and from a Bundle or a SavedStateHandle under the same two string keys. The to-methods write
 * both keys. The from-factories read them back, require the id and treat a missing flag as false,
 * so a round trip gives an equal instance.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WatchPartyFragmentArgs(
    val callId: String,
    val isCreating: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("callId", this.callId)
        result.putBoolean("isCreating", this.isCreating)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["callId"] = this.callId
        result["isCreating"] = this.isCreating
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchPartyFragmentArgs {
            // The loader is set before any read, so the bundle unpacks its contents with this
            // class's loader.
            bundle.classLoader = WatchPartyFragmentArgs::class.java.classLoader
            val callId : String?
            if (bundle.containsKey("callId")) {
                callId = bundle.getString("callId")
                if (callId == null) {
                    throw IllegalArgumentException("Argument \"callId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callId\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getBoolean already returns false for a missing key, so the explicit check
            // only makes the default visible.
            val isCreating = if (bundle.containsKey("isCreating")) bundle.getBoolean("isCreating") else false
            return WatchPartyFragmentArgs(callId, isCreating)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WatchPartyFragmentArgs {
            val callId : String?
            if (savedStateHandle.contains("callId")) {
                callId = savedStateHandle["callId"]
                if (callId == null) {
                    throw IllegalArgumentException("Argument \"callId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callId\" is missing and does not have an android:defaultValue")
            }
            val isCreating = if (savedStateHandle.contains("isCreating")) {
                // Unlike the Bundle path, a key present with a null value throws here instead of
                // becoming false.
                savedStateHandle.get<Boolean>("isCreating") ?: throw IllegalArgumentException("Argument \"isCreating\" of type boolean does not support null values")
            } else false
            return WatchPartyFragmentArgs(callId, isCreating)
        }
    }
}
