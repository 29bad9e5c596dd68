/*
 * Holds the one required settings argument for the odds game screen and moves it in and out of a
 * Bundle or a SavedStateHandle under the key "settings". The two write methods decide at runtime
 * whether to store the value as Parcelable or Serializable. The two companion readers require that
 * key and a non-null value, so a round trip through either container yields the same settings
 * value.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import java.io.Serializable

data class OddsGameFragmentArgs(
  val settings: BettingOverlaySettings
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a settings type that implements both interfaces is stored as
    // Parcelable; if it implements neither, nothing is written and the call throws.
    if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      // The cast cannot fail here because the class check above has just passed.
      result.putParcelable("settings", this.settings as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      result.putSerializable("settings", this.settings as Serializable)
    } else {
      throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same Parcelable-before-Serializable order as toBundle, so both containers hold the
    // value under the same key that fromSavedStateHandle reads.
    if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      result.set("settings", this.settings as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      result.set("settings", this.settings as Serializable)
    } else {
      throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OddsGameFragmentArgs {
      // The class loader is set before any read so the bundle can rebuild the settings object
      // using this package's classes.
      bundle.classLoader = OddsGameFragmentArgs::class.java.classLoader
      val __settings : BettingOverlaySettings?
      if (bundle.containsKey("settings")) {
        if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java) ||
            Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
          // The untyped get result is cast, so a value of some other type stored under "settings"
          // fails here with ClassCastException.
          __settings = bundle.get("settings") as BettingOverlaySettings?
        } else {
          throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null is rejected with this message, while a missing key
        // reaches the other IllegalArgumentException below.
        if (__settings == null) {
          throw IllegalArgumentException("Argument \"settings\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"settings\" is missing and does not have an android:defaultValue")
      }
      return OddsGameFragmentArgs(__settings)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OddsGameFragmentArgs {
      val __settings : BettingOverlaySettings?
      if (savedStateHandle.contains("settings")) {
        if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java) ||
            Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
          __settings = savedStateHandle.get<BettingOverlaySettings?>("settings")
        } else {
          throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__settings == null) {
          throw IllegalArgumentException("Argument \"settings\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"settings\" is missing and does not have an android:defaultValue")
      }
      return OddsGameFragmentArgs(__settings)
    }
  }
}
