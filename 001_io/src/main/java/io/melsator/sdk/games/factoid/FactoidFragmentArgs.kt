/*
 * Carries the factoid screen's three navigation arguments and converts them to and from a Bundle
 * or a SavedStateHandle under the keys "id", "factoid" and "openedFromHistory". toBundle and
 * toSavedStateHandle write the values, and the companion's fromBundle and fromSavedStateHandle
 * read them back. Both readers throw IllegalArgumentException when id or factoid is absent or
 * null, and use false when openedFromHistory is absent.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * NavArgs
 */
data class FactoidFragmentArgs(
    val id: String,
    val factoid: String,
    val openedFromHistory: Boolean = false
) : NavArgs {
    /**
     * The keys written here must match the ones fromBundle reads, or a round trip fails with a
     * missing-argument exception.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("factoid", this.factoid)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["id"] = this.id
        result["factoid"] = this.factoid
        result["openedFromHistory"] = this.openedFromHistory
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FactoidFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.setClassLoader(FactoidFragmentArgs::class.java.classLoader)
            val __id: String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                // A key that is present but holds null, as after putString("id", null), is
                // rejected here with its own message, separate from the missing-key case below.
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }

            val __factoid: String?
            if (bundle.containsKey("factoid")) {
                __factoid = bundle.getString("factoid")
                if (__factoid == null) {
                    throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
            }

            val __openedFromHistory: Boolean
            // A missing key gives false, matching the constructor default, so a bundle without
            // this key still builds valid args.
            __openedFromHistory = if (bundle.containsKey("openedFromHistory")) {
                bundle.getBoolean("openedFromHistory")
            } else {
                false
            }

            return FactoidFragmentArgs(__id, __factoid, __openedFromHistory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FactoidFragmentArgs {
            val __id: String?
            if (savedStateHandle.contains("id")) {
                // The generic get is typed by the declared String? of __id.
                __id = savedStateHandle["id"]
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }

            val __factoid: String?
            if (savedStateHandle.contains("factoid")) {
                __factoid = savedStateHandle["factoid"]
                if (__factoid == null) {
                    throw IllegalArgumentException("Argument \"factoid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"factoid\" is missing and does not have an android:defaultValue")
            }

            val __openedFromHistory: Boolean?
            __openedFromHistory = if (savedStateHandle.contains("openedFromHistory")) {
                // Unlike fromBundle, a key that is present but holds null throws here instead of
                // yielding a value.
                savedStateHandle["openedFromHistory"]
                    ?: throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
            } else {
                false
            }

            return FactoidFragmentArgs(__id, __factoid, __openedFromHistory)
        }
    }
}
