/*
 * Carries navigation arguments for the Twitter screen: an accounts array and a nullable tweet id,
 * stored under the keys "accounts" and "tweetId". They can be written to and read back from either
 * a Bundle or a SavedStateHandle. Both readers apply the same checks in the same order: the
 * accounts key must exist with a non-null value, and the tweetId key must exist, though its value
 * may be null. Any failure throws IllegalArgumentException.
 */
package io.melsator.sdk.twitter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * As a data class with an Array property, equals and hashCode compare accounts by array reference,
 * not by contents.
 */
data class TwitterFragmentArgs(
    val accounts: Array<String>,
    val tweetId: String?
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putStringArray("accounts", this.accounts)
        // The key is written even when tweetId is null, because fromBundle requires the key to be
        // present.
        bundle.putString("tweetId", this.tweetId)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["accounts"] = this.accounts
        // As with the Bundle, a null tweetId is still stored so that fromSavedStateHandle finds
        // the key.
        savedStateHandle["tweetId"] = this.tweetId
        return savedStateHandle
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): io.melsator.sdk.twitter.TwitterFragmentArgs {
            // Sets this class's loader on the Bundle before any value is read from it.
            bundle.classLoader = io.melsator.sdk.twitter.TwitterFragmentArgs::class.java.classLoader
            if (bundle.containsKey("accounts")) {
                val accounts = bundle.getStringArray("accounts")
                if (accounts != null) {
                    // Only the key's presence is checked: a stored null gives args with a null
                    // tweetId, while a missing key throws.
                    if (bundle.containsKey("tweetId")) {
                        return io.melsator.sdk.twitter.TwitterFragmentArgs(
                            accounts,
                            bundle.getString("tweetId")
                        )
                    } else {
                        throw IllegalArgumentException("Required argument \"tweetId\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Argument \"accounts\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accounts\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): io.melsator.sdk.twitter.TwitterFragmentArgs {
            if (savedStateHandle.contains("accounts")) {
                val accounts = savedStateHandle.get<Array<String>>("accounts")
                if (accounts != null) {
                    // Same rule as fromBundle: a present key with a null value is accepted, and an
                    // absent key throws.
                    if (savedStateHandle.contains("tweetId")) {
                        return io.melsator.sdk.twitter.TwitterFragmentArgs(
                            accounts,
                            savedStateHandle.get<String>("tweetId")
                        )
                    } else {
                        throw IllegalArgumentException("Required argument \"tweetId\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Argument \"accounts\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accounts\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
