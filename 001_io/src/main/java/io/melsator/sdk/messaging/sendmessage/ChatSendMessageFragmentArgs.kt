/*
 * Holds the two navigation arguments of the send-message screen, continueActionId and from, and
 * converts them to and from a Bundle or a SavedStateHandle under the string keys
 * "continueActionId" and "from". The writing methods store the id as an Int. They store from as a
 * Parcelable or a Serializable, depending on which of those InviteContactsFrom implements. The
 * reading methods start from the defaults 0 and CHAT and overwrite a value only when its key is
 * present, so an empty container yields ChatSendMessageFragmentArgs(0, CHAT). A present key that
 * holds null makes them throw instead of falling back.
 */
package io.melsator.sdk.messaging.sendmessage

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.contact.InviteContactsFrom
import java.io.Serializable

data class ChatSendMessageFragmentArgs(
    val continueActionId: Int = 0,
    val from: InviteContactsFrom = InviteContactsFrom.CHAT
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        // Parcelable is tested first, so a type implementing both is stored with putParcelable; if
        // it implements neither, "from" is not written at all and a later fromBundle falls back to
        // CHAT.
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
            result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
            result.putSerializable("from", this.from as Serializable)
        }
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-before-Serializable choice as toBundle, so
     * fromSavedStateHandle reads back exactly what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["continueActionId"] = this.continueActionId
        if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
            result["from"] = this.from as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(InviteContactsFrom::class.java)) {
            result["from"] = this.from as Serializable
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatSendMessageFragmentArgs {
            var continueActionId = 0
            var from: InviteContactsFrom? = InviteContactsFrom.CHAT
            // Setting the class loader before any read lets the bundle unmarshal the stored from
            // value with the loader that knows this package's classes.
            bundle.classLoader = ChatSendMessageFragmentArgs::class.java.classLoader
            if (bundle.containsKey("continueActionId")) {
                // Bundle.getInt returns 0 when the stored value is not an Int, so a mistyped entry
                // reads the same as the default.
                continueActionId = bundle.getInt("continueActionId")
            }
            if (bundle.containsKey("from")) {
                if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java) || Serializable::class.java.isAssignableFrom(
                        InviteContactsFrom::class.java
                    )
                ) {
                    // A key that is present but maps to null throws below rather than keeping
                    // CHAT; only a missing key keeps the default.
                    from = bundle["from"] as InviteContactsFrom?
                    if (from == null) {
                        throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    // Reached only when the key exists and InviteContactsFrom implements neither
                    // interface.
                    throw UnsupportedOperationException(InviteContactsFrom::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return ChatSendMessageFragmentArgs(
                continueActionId,
                from!!
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatSendMessageFragmentArgs {
            var continueActionId = 0
            var from: InviteContactsFrom? = InviteContactsFrom.CHAT
            if (savedStateHandle.contains("continueActionId")) {
                val continueActionId1: Int? =
                    savedStateHandle["continueActionId"]
                // The handle can hold a boxed null under an existing key, which an Int argument
                // cannot take, so that case is rejected explicitly.
                continueActionId = if (continueActionId1 != null) {
                    continueActionId1
                } else {
                    throw IllegalArgumentException("Argument \"continueActionId\" of type integer does not support null values")
                }
            }
            if (savedStateHandle.contains("from")) {
                if (Parcelable::class.java.isAssignableFrom(InviteContactsFrom::class.java) || Serializable::class.java.isAssignableFrom(
                        InviteContactsFrom::class.java
                    )
                ) {
                    // The stored value is cast to InviteContactsFrom? through the typed get; the
                    // same null rule as fromBundle applies.
                    from = savedStateHandle["from"]
                    if (from == null) {
                        throw IllegalArgumentException(
                            "Argument \"from\" is marked as non-null but was passed a null value"
                        )
                    }
                } else {
                    throw UnsupportedOperationException(InviteContactsFrom::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return ChatSendMessageFragmentArgs(
                continueActionId,
                from!!
            )
        }
    }
}
