/*
 * Holds the navigation arguments of the sign-in overlay: a continuation action id and an optional
 * bundle for that action. The arguments convert to and from a `Bundle` and a `SavedStateHandle`,
 * using the keys "continueActionId" and "continueActionBundle" in both. When reading, a missing
 * key falls back to 0 or null, the same as the constructor defaults. The type checks test `Bundle`
 * itself, which implements `Parcelable`, so the `Parcelable` branches are the ones taken.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * continueActionId 0 means no continuation; continueActionBundle is handed unchanged to the
 * navigate call.
 */
data class AuthRequiredFragmentArgs(
    val continueActionId: Int = 0,
    val continueActionBundle: Bundle? = null
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        // Only one branch can run; since `Bundle` is `Parcelable`, the value goes in through
        // `putParcelable`, and a null bundle is stored as a null entry under the key.
        when {
            Parcelable::class.java.isAssignableFrom(Bundle::class.java) ->
                result.putParcelable("continueActionBundle", this.continueActionBundle as Parcelable?)

            Serializable::class.java.isAssignableFrom(Bundle::class.java) ->
                result.putSerializable("continueActionBundle", this.continueActionBundle as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("continueActionId", this.continueActionId)
        when {
            Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                -> result.set("continueActionBundle", this.continueActionBundle as Parcelable?)

            Serializable::class.java.isAssignableFrom(Bundle::class.java)
                -> result.set("continueActionBundle", this.continueActionBundle as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthRequiredFragmentArgs {
            // The class loader is set before any reads, so parcelled values inside the incoming
            // bundle are unmarshalled with this library's loader.
            bundle.classLoader = AuthRequiredFragmentArgs::class.java.classLoader
            // An absent key yields 0, for example, args built without an action read back as 0, so
            // the fragment does not navigate.
            val __continueActionId: Int = if (bundle.containsKey("continueActionId")) {
                bundle.getInt("continueActionId")
            } else {
                0
            }
            val __continueActionBundle: Bundle? = if (bundle.containsKey("continueActionBundle")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    || Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    // A key that is present but holds null yields null.
                    bundle.get("continueActionBundle") as Bundle?
                } else {
                    throw UnsupportedOperationException(
                        "${Bundle::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            return AuthRequiredFragmentArgs(__continueActionId, __continueActionBundle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthRequiredFragmentArgs {
            // A present key whose value is null throws, because the id is a non-null Int; an
            // absent key yields 0.
            val __continueActionId: Int = if (savedStateHandle.contains("continueActionId")) {
                savedStateHandle["continueActionId"]
                    ?: throw IllegalArgumentException("Argument \"continueActionId\" of type integer does not support null values")
            } else {
                0
            }
            val __continueActionBundle: Bundle? = if (savedStateHandle.contains("continueActionBundle")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    || Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    // The stored value is read back as `Bundle?` by type inference; a null entry
                    // gives null, matching an absent key.
                    savedStateHandle["continueActionBundle"]
                } else {
                    throw UnsupportedOperationException(
                        "${Bundle::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                null
            }
            return AuthRequiredFragmentArgs(__continueActionId, __continueActionBundle)
        }
    }
}
