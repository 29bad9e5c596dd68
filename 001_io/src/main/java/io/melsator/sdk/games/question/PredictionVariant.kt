/*
 * Holds one answer choice's display and result state as an immutable value.
 */
package io.melsator.sdk.games.question

/**
 * Only id is required; value and percent default to -1, and every flag defaults to false.
 */
data class PredictionVariant(
    val id: String,
    val iconSize: AnswerIconSize? = null,
    val text: String? = null,
    val selected: Boolean = false,
    val iconId: String? = null,
    val value: Int = -1,
    val percent: Float = -1f,
    val resultText: String? = null,
    val isRight: Boolean = false,
    val showResult: Boolean = false,
    val translucent: Boolean = false,
    val displayIsRight: Boolean = false
)
