/*
 * Holds a nullable list of ads rather than Vast's single ad.
 */
package io.melsator.common.data.vast

internal data class VastModel(
    val ads: List<Ad>?,
)
