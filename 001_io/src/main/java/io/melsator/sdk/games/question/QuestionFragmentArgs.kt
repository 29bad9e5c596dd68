/*
 * Holds the question screen's navigation arguments, a required id and two flags, and converts them
 * to and from a Bundle or a SavedStateHandle under the same three keys, so each to-method
 * round-trips through its matching from-method. Both readers throw IllegalArgumentException when
 * id is absent or null, and a missing flag falls back to false, matching the constructor defaults.
 */
package io.melsator.sdk.games.question

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QuestionFragmentArgs(
  val id: String,
  val openedFromHistory: Boolean = false,
  val showStats: Boolean = false
) : NavArgs {
  /**
   * Writes every field, false flags included, so fromBundle never needs its defaults for a bundle
   * built here.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putBoolean("openedFromHistory", this.openedFromHistory)
    result.putBoolean("showStats", this.showStats)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    result.set("openedFromHistory", this.openedFromHistory)
    result.set("showStats", this.showStats)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
      // Set before any read so values are unparcelled with this class's class loader.
      bundle.classLoader = QuestionFragmentArgs::class.java.classLoader
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        // A key present with a null value gets its own message, separate from the missing-key case
        // below.
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __openedFromHistory : Boolean
      if (bundle.containsKey("openedFromHistory")) {
        __openedFromHistory = bundle.getBoolean("openedFromHistory")
      } else {
        __openedFromHistory = false
      }
      val __showStats : Boolean
      if (bundle.containsKey("showStats")) {
        __showStats = bundle.getBoolean("showStats")
      } else {
        __showStats = false
      }
      return QuestionFragmentArgs(__id, __openedFromHistory, __showStats)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuestionFragmentArgs {
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      // Here an explicit null stored under a flag key is an error, while an absent key still
      // becomes false; the Bundle path cannot see this difference because getBoolean never returns
      // null.
      val __openedFromHistory : Boolean?
      if (savedStateHandle.contains("openedFromHistory")) {
        __openedFromHistory = savedStateHandle["openedFromHistory"]
        if (__openedFromHistory == null) {
          throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
        }
      } else {
        __openedFromHistory = false
      }
      val __showStats : Boolean?
      if (savedStateHandle.contains("showStats")) {
        __showStats = savedStateHandle["showStats"]
        if (__showStats == null) {
          throw IllegalArgumentException("Argument \"showStats\" of type boolean does not support null values")
        }
      } else {
        __showStats = false
      }
      return QuestionFragmentArgs(__id, __openedFromHistory, __showStats)
    }
  }
}
