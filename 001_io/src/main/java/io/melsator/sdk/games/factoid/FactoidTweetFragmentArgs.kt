/*
 * Carries the four navigation arguments of the factoid tweet screen and converts them to and from
 * a Bundle or a SavedStateHandle under the same string keys. Each to method writes every key,
 * including a null questionTitle, so the matching from method finds all keys present. The from
 * methods require questionId and factoidTweet to be present and non-null. They require
 * questionTitle to be present but allow it to be null, and fall back to false for a missing
 * openedFromHistory.
 */
package io.melsator.sdk.games.factoid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * openedFromHistory is the only field with a default, so it is the only key the from methods may
 * find missing.
 */
data class FactoidTweetFragmentArgs(
  val questionId: String,
  val questionTitle: String?,
  val factoidTweet: String,
  val openedFromHistory: Boolean = false
) : NavArgs {

	/**
	 * Example: args with questionTitle = null still produce a questionTitle key holding null, so
	 * fromBundle accepts the result instead of reporting a missing argument.
	 */
	fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("questionId", this.questionId)
        result.putString("questionTitle", this.questionTitle)
        result.putString("factoidTweet", this.factoidTweet)
        result.putBoolean("openedFromHistory", this.openedFromHistory)
        return result
    }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["questionId"] = this.questionId
    result["questionTitle"] = this.questionTitle
    result["factoidTweet"] = this.factoidTweet
    result["openedFromHistory"] = this.openedFromHistory
    return result
  }

	companion object {

		@JvmStatic
		fun fromBundle(bundle: Bundle): FactoidTweetFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader =
                FactoidTweetFragmentArgs::class.java.classLoader
            val __questionId : String?
            if (bundle.containsKey("questionId")) {
                __questionId = bundle.getString("questionId")
                if (__questionId == null) {
                    throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
            }
            val __questionTitle : String?
            if (bundle.containsKey("questionTitle")) {
                __questionTitle = bundle.getString("questionTitle")
            } else {
                throw IllegalArgumentException("Required argument \"questionTitle\" is missing and does not have an android:defaultValue")
            }
            val __factoidTweet : String?
            if (bundle.containsKey("factoidTweet")) {
                __factoidTweet = bundle.getString("factoidTweet")
                if (__factoidTweet == null) {
                    throw IllegalArgumentException("Argument \"factoidTweet\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"factoidTweet\" is missing and does not have an android:defaultValue")
            }
            val __openedFromHistory : Boolean
            // getBoolean yields false for a key whose stored value is null or not a Boolean, so
            // this branch never throws, unlike fromSavedStateHandle.
            if (bundle.containsKey("openedFromHistory")) {
                __openedFromHistory = bundle.getBoolean("openedFromHistory")
            } else {
                __openedFromHistory = false
            }
            return FactoidTweetFragmentArgs(__questionId, __questionTitle, __factoidTweet, __openedFromHistory)
        }

		  @JvmStatic
		  fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
	      FactoidTweetFragmentArgs {
        // Same rules as fromBundle, checked with SavedStateHandle.contains and read with its typed
        // get; no class loader is set on this path.
        val __questionId : String?
        if (savedStateHandle.contains("questionId")) {
            __questionId = savedStateHandle["questionId"]
            if (__questionId == null) {
                throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value")
            }
        } else {
            throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
        }
        val __questionTitle : String?
        if (savedStateHandle.contains("questionTitle")) {
            __questionTitle = savedStateHandle["questionTitle"]
        } else {
            throw IllegalArgumentException("Required argument \"questionTitle\" is missing and does not have an android:defaultValue")
        }
        val __factoidTweet : String?
        if (savedStateHandle.contains("factoidTweet")) {
            __factoidTweet = savedStateHandle["factoidTweet"]
            if (__factoidTweet == null) {
                throw IllegalArgumentException("Argument \"factoidTweet\" is marked as non-null but was passed a null value")
            }
        } else {
            throw IllegalArgumentException("Required argument \"factoidTweet\" is missing and does not have an android:defaultValue")
        }
        val __openedFromHistory : Boolean?
        if (savedStateHandle.contains("openedFromHistory")) {
            __openedFromHistory = savedStateHandle["openedFromHistory"]
            if (__openedFromHistory == null) {
                throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
            }
        } else {
            // An absent key falls back to the constructor default of false.
            __openedFromHistory = false
        }
        return FactoidTweetFragmentArgs(__questionId, __questionTitle, __factoidTweet,
				    __openedFromHistory)
    }
  }
}
