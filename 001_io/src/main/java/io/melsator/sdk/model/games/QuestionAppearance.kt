/*
 * Immutable bundle of a question's display settings; isDefault is false unless a caller passes
 * true.
 */
package io.melsator.sdk.model.games

data class QuestionAppearance(
    val layout: QuestionLayout,
    val images: QuestionImages,
    val primaryColor: String,
    val position: QuestionPosition,
    val autoHideTimeout: Long,
    val isDefault: Boolean = false
)
