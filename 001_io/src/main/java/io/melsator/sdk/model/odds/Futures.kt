/*
 * Groups Future entries under an optional market label; neither field has a default.
 */
package io.melsator.sdk.model.odds

data class Futures(
    val list: List<Future>,
    val market: String?,
)
