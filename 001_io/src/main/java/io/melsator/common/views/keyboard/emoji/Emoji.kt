/*
 * Holds an emoji's text and an optional list of nested variant emojis, and can be passed through a
 * Parcel or kotlinx serialization.
 */
package io.melsator.common.views.keyboard.emoji

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
 data class Emoji(val text: String, var variants : List<Emoji>? = null) : Parcelable
