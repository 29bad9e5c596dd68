/*
 * Carries the single required navigation argument, the invite data, between a Bundle or
 * SavedStateHandle and a typed object. Every method uses the key "inviteData" and decides at run
 * time, by reflection on SLRInviteData, whether to treat the value as Parcelable or Serializable.
 * Reading fails with IllegalArgumentException when the key is missing or holds null, and with
 * UnsupportedOperationException when the class implements neither interface.
 */
package io.melsator.sdk.games.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.SLRInviteData
import java.io.Serializable

data class GamesInviteFragmentArgs(
    val inviteData: SLRInviteData,
) : NavArgs {
    /**
     * The casts only run inside branches whose isAssignableFrom guard has already proved the
     * interface, which is why the warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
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

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamesInviteFragmentArgs {
            // A Bundle unparcels with its own class loader, which may not see SDK classes, so
            // assigning this class's loader lets the stored SLRInviteData be rebuilt.
            bundle.classLoader = GamesInviteFragmentArgs::class.java.classLoader
            val __inviteData : SLRInviteData?
            if (bundle.containsKey("inviteData")) {
                if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java) ||
                        Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
                    // The nullable cast still throws ClassCastException if the key holds a value
                    // of another type.
                    __inviteData = bundle.get("inviteData") as SLRInviteData?
                } else {
                    throw UnsupportedOperationException(SLRInviteData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected apart from a missing key,
                // because the property is non-null.
                if (__inviteData == null) {
                    throw IllegalArgumentException("Argument \"inviteData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inviteData\" is missing and does not have an android:defaultValue")
            }
            return GamesInviteFragmentArgs(__inviteData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GamesInviteFragmentArgs {
            // Follows fromBundle with the same checks and errors, but has no class loader step.
            val __inviteData : SLRInviteData?
            if (savedStateHandle.contains("inviteData")) {
                if (Parcelable::class.java.isAssignableFrom(SLRInviteData::class.java) ||
                        Serializable::class.java.isAssignableFrom(SLRInviteData::class.java)) {
                    __inviteData = savedStateHandle.get<SLRInviteData?>("inviteData")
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
            return GamesInviteFragmentArgs(__inviteData)
        }
    }
}
