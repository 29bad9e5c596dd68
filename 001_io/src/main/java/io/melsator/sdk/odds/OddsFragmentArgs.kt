/*
 * Packs the single required BettingOverlaySettings argument of the odds screen into a Bundle or
 * SavedStateHandle, and rebuilds it from either one. Each write path picks the storage form at run
 * time. Parcelable is tested first, so a settings class that implements both interfaces is stored
 * as Parcelable, and Serializable is used otherwise. Each read path tells a missing key apart from
 * a null value and rejects both with IllegalArgumentException, so a successfully built
 * OddsFragmentArgs always holds non-null settings.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.sdksettings.BettingOverlaySettings
import java.io.Serializable

data class OddsFragmentArgs(
  val settings: BettingOverlaySettings
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test runs on the declared class, not on the instance, so the branch taken is the same
    // for every value of settings.
    if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      result.putParcelable("settings", this.settings as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
      result.putSerializable("settings", this.settings as Serializable)
    } else {
      throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same Parcelable-before-Serializable order and the same key "settings" as toBundle,
    // so both write paths store the value in the same form.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OddsFragmentArgs {
      // The loader is set before reading so that a Parcelable settings value can be unmarshalled
      // with the classes visible to this class's loader.
      bundle.classLoader = OddsFragmentArgs::class.java.classLoader
      val __settings : BettingOverlaySettings?
      if (bundle.containsKey("settings")) {
        if (Parcelable::class.java.isAssignableFrom(BettingOverlaySettings::class.java) ||
            Serializable::class.java.isAssignableFrom(BettingOverlaySettings::class.java)) {
          // Either storage form reads back through get plus a cast, and a value of another type
          // stored under this key throws ClassCastException here.
          __settings = bundle.get("settings") as BettingOverlaySettings?
        } else {
          throw UnsupportedOperationException(BettingOverlaySettings::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__settings == null) {
          throw IllegalArgumentException("Argument \"settings\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"settings\" is missing and does not have an android:defaultValue")
      }
      return OddsFragmentArgs(__settings)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OddsFragmentArgs {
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
      return OddsFragmentArgs(__settings)
    }
  }
}
