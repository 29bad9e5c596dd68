/*
 * Contact display model; only the online flag can change in place.
 */
package io.melsator.sdk.whoswatching

data class TinodeContactUI(
    val id: String,
    val name: String?,
    var online: Boolean,
    val photo: String?,
)
