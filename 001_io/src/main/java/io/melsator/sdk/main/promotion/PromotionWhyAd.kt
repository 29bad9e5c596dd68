/*
 * Pairs a title with a description, both required non-null strings.
 */
package io.melsator.sdk.main.promotion

data class PromotionWhyAd(
    val title: String,
    val description: String
)
