/*
 * Holds the web fragment's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys url, title, icon and authRequired. The to-methods write all four
 * keys, so their output always reads back through the matching from-method. When reading, url and
 * title are required keys and url must also be non-null, while icon and authRequired fall back to
 * -1 and true when absent.
 */
package io.melsator.sdk.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Args Class for [WebFragment]
 */
data class WebFragmentArgs(
  val url: String,
  val title: String?,
  val icon: Int = -1,
  val authRequired: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putString("title", this.title)
    result.putInt("icon", this.icon)
    result.putBoolean("authRequired", this.authRequired)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("title", this.title)
    result.set("icon", this.icon)
    result.set("authRequired", this.authRequired)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // The bundle's class loader is set before any read, so unparcelling uses the loader of this
      // class.
      bundle.classLoader = WebFragmentArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      // Title may hold null, but the key itself must be present: a bundle without a title key
      // throws, while one with title mapped to null gives a null title.
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __icon : Int
      // A missing icon gives -1, the same default as the constructor; for example, a bundle
      // holding only url and title reads back as icon -1 and authRequired true.
      __icon = if (bundle.containsKey("icon")) {
        bundle.getInt("icon")
      } else {
        -1
      }
      val __authRequired : Boolean
      __authRequired = if (bundle.containsKey("authRequired")) {
        bundle.getBoolean("authRequired")
      } else {
        true
      }
      return WebFragmentArgs(__url, __title, __icon, __authRequired)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle.get<String?>("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle.get<String?>("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __icon : Int?
      __icon = if (savedStateHandle.contains("icon")) {
        // Unlike the bundle path, an icon key that is present with a null value throws here
        // instead of being read.
        savedStateHandle["icon"]
        ?: throw IllegalArgumentException("Argument \"icon\" of type integer does not support null values")
      } else {
        -1
      }
      val __authRequired : Boolean?
      __authRequired = if (savedStateHandle.contains("authRequired")) {
        savedStateHandle["authRequired"]
        ?: throw IllegalArgumentException("Argument \"authRequired\" of type boolean does not support null values")
      } else {
        true
      }
      return WebFragmentArgs(__url, __title, __icon, __authRequired)
    }
  }
}
