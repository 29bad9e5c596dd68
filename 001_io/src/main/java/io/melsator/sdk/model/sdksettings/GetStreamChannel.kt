/*
 * Pairs a channel id with its type, serializable and parcelable for passing between Android
 * components.
 */
package io.melsator.sdk.model.sdksettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GetStreamChannel(
    val id: String,
    val type: GetStreamChannelType,
): Parcelable
