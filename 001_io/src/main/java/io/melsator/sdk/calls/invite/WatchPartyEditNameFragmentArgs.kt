/*
 * Carries a nullable name and a required edit flag as navigation arguments, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "name" and "isEdit". The writers always
 * store both keys, so the readers accept their output. The readers throw IllegalArgumentException
 * when either key is absent.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WatchPartyEditNameFragmentArgs(
    val name: String?,
    val isEdit: Boolean
) : NavArgs {
    /**
     * Both keys are written even when name is null, so fromBundle finds them and does not throw.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("name", this.name)
        __result.putBoolean("isEdit", this.isEdit)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("name", this.name)
        __result.set("isEdit", this.isEdit)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchPartyEditNameFragmentArgs {
            // Gives the bundle this class's loader before any value is read from it.
            bundle.classLoader = WatchPartyEditNameFragmentArgs::class.java.classLoader
            val __name : String?
            if (bundle.containsKey("name")) {
                // A key that is present with a null value yields a null name, which the nullable
                // field accepts.
                __name = bundle.getString("name")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __isEdit : Boolean
            // The key is checked first because getBoolean returns false for a missing key, which
            // would make an absent argument look like isEdit = false.
            if (bundle.containsKey("isEdit")) {
                __isEdit = bundle.getBoolean("isEdit")
            } else {
                throw IllegalArgumentException("Required argument \"isEdit\" is missing and does not have an android:defaultValue")
            }
            return WatchPartyEditNameFragmentArgs(__name, __isEdit)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                WatchPartyEditNameFragmentArgs {
            val __name : String?
            if (savedStateHandle.contains("name")) {
                // As with the bundle, a stored null becomes a null name.
                __name = savedStateHandle["name"]
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            // This is nullable because the handle can hold null under this key. The null check
            // below rejects that case, and smart casting then lets the value reach the non-null
            // constructor parameter.
            val __isEdit : Boolean?
            if (savedStateHandle.contains("isEdit")) {
                __isEdit = savedStateHandle["isEdit"]
                if (__isEdit == null) {
                    throw IllegalArgumentException("Argument \"isEdit\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isEdit\" is missing and does not have an android:defaultValue")
            }
            return WatchPartyEditNameFragmentArgs(__name, __isEdit)
        }
    }
}
