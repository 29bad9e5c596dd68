/*
 * Describes a league by id, name, logo and sport, made Parcelable through Parcelize.
 */
package io.melsator.sdk.model.odds

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class League(
        val id: Int,
        val name: String,
        val logo: String,
        val sport: OddsSport
) : Parcelable
