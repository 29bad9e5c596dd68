/*
 * Holds the games onboarding type argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "onboardingType". The two write methods store the value, and the
 * two read methods mirror each other. An absent key gives MENU, a stored null throws
 * IllegalArgumentException, and anything else is cast back to GamesOnboardingType. Feeding
 * toBundle output into fromBundle gives back an equal instance.
 */
package io.melsator.sdk.games.onboarding

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class GamesOnboardingFragmentArgs(
    val onboardingType: GamesOnboardingType = GamesOnboardingType.MENU
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // GamesOnboardingType is a plain enum and is not Parcelable, but every Kotlin enum extends
        // java.lang.Enum, which is Serializable. So this test is false and the putSerializable
        // branch below does the write.
        if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
            result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
            result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Takes the same branches as toBundle, so both containers hold the enum under the same key
        // as a Serializable.
        if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
            result.set("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
            result.set("onboardingType", this.onboardingType as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GamesOnboardingFragmentArgs {
                // Setting the class loader first lets the stored enum value resolve against the
                // SDK's classes when the bundle is read back.
                bundle.classLoader = GamesOnboardingFragmentArgs::class.java.classLoader
                val __onboardingType : GamesOnboardingType?
                if (bundle.containsKey("onboardingType")) {
                    if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java) ||
                        Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
                        // A value of another type under this key fails this cast with
                        // ClassCastException, not one of the exceptions thrown here.
                        __onboardingType = bundle.get("onboardingType") as GamesOnboardingType?
                        if (__onboardingType == null) {
                            throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw UnsupportedOperationException(GamesOnboardingType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    // A missing key falls back to the same MENU default as the constructor. So,
                    // for example, an empty Bundle yields GamesOnboardingFragmentArgs(MENU).
                    __onboardingType = GamesOnboardingType.MENU
                }
                return GamesOnboardingFragmentArgs(__onboardingType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GamesOnboardingFragmentArgs {
            val __onboardingType : GamesOnboardingType?
            if (savedStateHandle.contains("onboardingType")) {
                if (Parcelable::class.java.isAssignableFrom(GamesOnboardingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(GamesOnboardingType::class.java)) {
                    // The SavedStateHandle keeps the object itself, so this typed get returns the
                    // stored constant without a separate class-loader step.
                    __onboardingType = savedStateHandle.get<GamesOnboardingType?>("onboardingType")
                    if (__onboardingType == null) {
                        throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(GamesOnboardingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __onboardingType = GamesOnboardingType.MENU
            }
            return GamesOnboardingFragmentArgs(__onboardingType)
        }
    }
}
